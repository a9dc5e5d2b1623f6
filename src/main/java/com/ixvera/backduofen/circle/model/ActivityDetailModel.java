/*
 * Holds the full detail of one activity as plain public fields with no behaviour. The Integer
 * fields stay null when unset, so callers must check them before unboxing. The name field is typed
 * only as Object.
 */
package com.ixvera.backduofen.circle.model;

import java.util.List;

public class ActivityDetailModel {

    public Integer id;
    public String title;
    public String synopsis;
    public Integer category_id;
    public String body;
    public String img_url;
    public String add_time;
    public String start_time;
    public String end_time;
    public String is_status;
    public Integer sort;
    public Integer status;
    public Integer click_count;
    public Integer is_recommend;
    public Integer fabulous;
    public String update_time;
    public Object name;
    public String video;
    public Integer video_play_count;
    public List<?> video_url;
}
