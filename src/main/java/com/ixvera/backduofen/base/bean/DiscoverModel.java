/*
 * Serializable post record with author, text, images, like and comment counts, follow state, an
 * optional DIY attachment, tagged friends, and collection and activity links. isSelect is local
 * selection state that starts false. It is public yet also has an accessor pair, so both forms
 * read the same field.
 */
package com.ixvera.backduofen.base.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoverModel implements Serializable {

    public String id;
    public String user_id;
    public String head_img;
    public String user_nickname;
    public int type;
    public String address;
    public String content;
    public int likes;
    public int comments;
    public int is_like;
    public List<String> image;
    public String aid;
    //关注状态
    public int is_follow;
    public int width;
    public int height;
    public DIY diy;
    public int diy_id;
    public String createtime;
    public List<FriendsModel> wo_user;

    public boolean isSelect = false;
    public int collect_id;
    public String collect_title;
    public String collect_img;


    public String activity_id;
    public String tips_id;
    public String activity_name;
    public String tips_name;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * This is static so it serializes with its parent without capturing an outer instance.
     */
    public static class DIY implements Serializable {
        public String title;
        public String imgurl;
        public String upload_id;
    }
}
