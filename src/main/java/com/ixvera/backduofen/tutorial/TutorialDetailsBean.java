package com.ixvera.backduofen.tutorial;

/**
 * Written for the missing original: one article (HomeRequestApi.URL_ARTICLE_DETAILS), a tutorial
 * or a case: its HTML body, its time, the synopsis that a share carries and, for a video, the
 * video's URL in video_id.
 */
public class TutorialDetailsBean {
    private String id;
    private String title;
    private String synopsis;
    private String add_time;
    private String body;
    private String video_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBody() {
        return body;
    }

    public String getVideo_id() {
        return video_id;
    }
}
