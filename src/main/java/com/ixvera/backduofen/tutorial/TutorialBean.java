package com.ixvera.backduofen.tutorial;

import java.util.List;

/**
 * Written for the missing original: a page of articles (HomeRequestApi.URL_ARTICLE_LIST), the
 * tutorials and the cases of a category.
 */
public class TutorialBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One article in a list: its images (the first is shown) and, for a video, its video_id.
     */
    public static class DataBean {
        private String id;
        private String title;
        private List<String> img_url;
        private String video_id;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public String getVideo_id() {
            return video_id;
        }
    }
}
