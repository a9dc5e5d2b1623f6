/*
 * Holds one page of a paged list response: a total count, page fields kept as strings, and that
 * page's PostDataBean items.
 */
package com.ixvera.backduofen.home.bean;

import com.ixvera.backduofen.base.bean.PostDataBean;

import java.util.List;

public class LeaderBoardModel {
    /**
     * total : 5
     * per_page : 15
     * current_page : 1
     * last_page : 1
     * data : []
     */

    public int total;
    public String per_page;
    public String current_page;
    public String last_page;
    public List<PostDataBean> data;

}
