/*
 * One page of friends with its paging info. Only total is an int; the page numbers and page size
 * are Strings and must be parsed before any arithmetic.
 */
package com.ixvera.backduofen.circle.model;

import com.ixvera.backduofen.base.bean.FriendsModel;

import java.util.List;

public class FriendsListModel {

    /**
     * 当前page
     */
    public String current_page;
    /**
     * 总条数
     */
    public int total;
    /**
     * 每页显示
     */
    public String per_page;
    /**
     * 总页数
     */
    public String last_page;
    public List<FriendsModel> data;
}
