package com.ixvera.backduofen.base.bean;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it. mobile is for display (it may be masked), _mobile is
 * the full number used in requests, and user_token is sent back in the "user-token" header.
 */
public class UserInfo implements Serializable {
    public String id;
    public String user_token;
    public String user_nickname;
    public String head_img;
    public String signature;
    public String invite_code;
    public int sex;
    public String birthday;
    public String mobile;
    public String _mobile;
}
