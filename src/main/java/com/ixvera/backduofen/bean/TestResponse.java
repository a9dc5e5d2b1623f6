/*
 * Holds a paged list response: page counters at the top level and a nested list of items, each
 * with an id, a title, a list of image URLs and content.
 */
package com.ixvera.backduofen.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TestResponse extends BaseResponse {

    public int total;
    public int per_page;
    public int current_page;
    public int last_page;
    public TestListData data;

    public class TestListData implements Serializable{
        public List<TestData> data;
    }
    public class TestData implements Serializable{
        public int aid;
        public String title;
        public List<String> atlas_url;
        public String content;
    }
}
