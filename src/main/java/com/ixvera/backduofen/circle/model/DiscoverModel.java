/*
 * One feed post with author, counters, text, location, linked activity and tips, a list of images
 * and an optional DIY item. Both the post and DIY implement Serializable, so a post can be passed
 * whole. Int fields read 0 when never set, while String fields read null.
 */
package com.ixvera.backduofen.circle.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverModel implements Serializable {

    public String id;
    public String user_id;
    public   String createtime;
    public String head_img;
    public String user_nickname;
    public int likes;
    public int is_like;
    public int is_collection;
    public int collection_num;
    public int comments;
    public int secondary;
    public String content;
    public String address;
    public String position;
    public  int share_num;
    public int width;
    public int height;
    public String activity_id;
    public String activity_name;
    public String share_link;
    public String tips_id;
    public String tips_name;
    public String diy_id;
    public int is_follow;
    public int type;
    public DIY diy;

    /**
     * The post's image strings, which are null when never set.
     */
    public List<String> image;

    public static class DIY implements Serializable {
        public String upload_id;
        public String imgurl;
        public String title;
    }
}
