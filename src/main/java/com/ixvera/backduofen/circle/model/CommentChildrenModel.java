/*
 * A reply under a comment: CommentBean's fields minus count and children, plus toname and touid.
 */
package com.ixvera.backduofen.circle.model;

public class CommentChildrenModel {

    public Integer id;
    public String user_id;
    public Integer pid;
    public String position;
    public String content;
    public String createtime;
    public String head_img;
    public String user_nickname;
    public String toname;
    public String touid;
}
