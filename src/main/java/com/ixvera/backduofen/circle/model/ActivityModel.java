/*
 * Wraps a list of activity summaries. ActivityBean has the detail fields except body, is_status
 * and name, and adds an isSelect flag.
 */
package com.ixvera.backduofen.circle.model;

import java.util.List;

public class ActivityModel {
    public List<ActivityBean> data;

    public static class ActivityBean {

        public Integer id;
        public String title;
        public String synopsis;
        public Integer category_id;
        public String img_url;
        public String add_time;
        public String start_time;
        public String end_time;
        public Integer sort;
        public Integer status;
        public Integer click_count;
        public Integer is_recommend;
        public Integer fabulous;
        public String update_time;
        public String video;
        public Integer video_play_count;
        public List<?> video_url;
        /**
         * Defaults to false and lets a list screen mark a chosen item on the bean itself.
         */
        public boolean isSelect;
    }
}
