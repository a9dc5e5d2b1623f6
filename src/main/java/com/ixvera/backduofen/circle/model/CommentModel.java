/*
 * One response of comments: total as an int plus the list of CommentBean.
 */
package com.ixvera.backduofen.circle.model;

import java.util.List;

public class CommentModel {

    public int total;
    public List<CommentBean> data;

}
