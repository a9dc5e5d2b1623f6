package com.ixvera.backduofen.mine.bean;

/**
 * A row of the follows or fans list. is_follow is 1 when the account follows this user.
 */
public class FollowUserBean {
    private String id;
    private String head_img;
    private String user_nickname;
    private int is_follow;

    public String getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getIs_follow() {
        return is_follow;
    }
}
