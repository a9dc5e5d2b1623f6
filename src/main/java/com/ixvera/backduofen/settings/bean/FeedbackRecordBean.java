package com.ixvera.backduofen.settings.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feedback the account sent: its text, contact, type name, time, the images' URLs and the
 * reply (is_replay 1 when there is one).
 */
public class FeedbackRecordBean implements Serializable {
    private String body;
    private String contact;
    private String type;
    private String create_time;
    private ArrayList<String> thumb;
    private int is_replay;
    private String replay;

    public String getBody() {
        return body;
    }

    public String getContact() {
        return contact;
    }

    public String getType() {
        return type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public ArrayList<String> getThumb() {
        return thumb;
    }

    public int getIs_replay() {
        return is_replay;
    }

    public String getReplay() {
        return replay;
    }
}
