/*
 * Serializable user summary. id is an Integer, so it can be null.
 */
package com.ixvera.backduofen.base.bean;

import java.io.Serializable;

public class FriendsModel implements Serializable {
    public Integer id;
    public String head_img;
    public String user_nickname;
}
