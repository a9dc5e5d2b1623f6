package com.ixvera.backduofen.posters;

/**
 * Written for the missing original: a poster's detail (HomeRequestApi.URL_POSTERS_DETAILS) with the
 * fields PostersDetailsActivity reads. is_collection and is_thumbs are 1 when the logged-in user
 * has collected or liked it; user_id is the poster's owner.
 */
public class PostersDetailsBean {
    private String id;
    private String title;
    private String content;
    private String img_url;
    private int is_pc;
    public String user_id;
    private int is_collection;
    private int is_thumbs;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_pc() {
        return is_pc;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getIs_thumbs() {
        return is_thumbs;
    }

    public void setIs_thumbs(int is_thumbs) {
        this.is_thumbs = is_thumbs;
    }
}
