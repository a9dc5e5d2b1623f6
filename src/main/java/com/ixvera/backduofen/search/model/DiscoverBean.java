/*
 * Plain serializable record for a single item in a discover list, holding its poster, text,
 * images, counters and flags as public fields with no logic; the nested DIY type carries a second
 * small record referenced from the item.
 */
package com.ixvera.backduofen.search.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean implements Serializable {
        public String   id;
        public String   user_id;
        public String    content;
        public String    createtime;
        /**
         * Has no initializer, so it stays null unless something sets it; check before iterating.
         */
        public List<String>    image;
        public int is_follow;
        public String head_img;
        public String user_nickname;
        public int is_like;
        public int likes;
        public int comments;
        public int is_collection;
        public int share_num;
        public int collection_num;
        public int width;
        public int height;
        public int diy_id;
        public DIY diy;
        public int type;
        public String activity_name;
        public String activity_id;
        public String tips_id;
        public String tips_name;//标签名称
        public static class DIY implements Serializable {
            public String upload_id;
            public String title;
            public String imgurl;
        }
    }
