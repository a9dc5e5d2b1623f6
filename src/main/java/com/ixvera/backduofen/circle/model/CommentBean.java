/*
 * One top-level comment with author info, a count, and its nested replies in children, which may
 * be null or empty.
 */
package com.ixvera.backduofen.circle.model;

import java.util.List;

public class CommentBean {

    public Integer id;
    public String user_id;
    public Integer pid;
    public String position;
    public String content;
    public String createtime;
    public String head_img;
    public String user_nickname;
    public int count;

    public List<CommentChildrenModel> children;
}
