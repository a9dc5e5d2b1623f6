/*
 * Groups a date string with a list of PostDataBean entries and a selection flag, and separately
 * defines a nested DataBean with id, type, time, title, image and count fields plus its own
 * selection flag. Both types are plain mutable holders: each getter returns what was last set,
 * with no checks or copying, and unset fields keep Java's defaults (null for strings and lists, 0
 * for ints, false for booleans).
 */
package com.ixvera.backduofen.mine.bean;

import com.ixvera.backduofen.base.bean.PostDataBean;

import java.util.List;

public class BrowseBean {

    private String date;
    /**
     * The list is not copied on set or get, so changes made through the returned list are seen by
     * everything holding the same reference; it is null until setItem runs.
     */
    private List<PostDataBean> item;
    /**
     * Starts false; in this class only setSelect changes it.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PostDataBean> getItem() {
        return item;
    }

    public void setItem(List<PostDataBean> item) {
        this.item = item;
    }

    /**
     * DataBean is static, so it can be created without a BrowseBean; item does not use it, since
     * item holds PostDataBean values.
     */
    public static class DataBean{

        private int aid;
        private int user_id;
        private int collect_id;
        private int type;
        private int type_type;
        private String create_time;
        private int p_id;
        private String collect_title;
        private String collect_img;
        private int collect_num;
        /**
         * Separate from the outer select flag; nothing here links the two.
         */
        private boolean select;
        private int poster_id;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getPoster_id() {
            return poster_id;
        }

        public void setPoster_id(int poster_id) {
            this.poster_id = poster_id;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(int collect_id) {
            this.collect_id = collect_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType_type() {
            return type_type;
        }

        public void setType_type(int type_type) {
            this.type_type = type_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public String getCollect_title() {
            return collect_title;
        }

        public void setCollect_title(String collect_title) {
            this.collect_title = collect_title;
        }

        public String getCollect_img() {
            return collect_img;
        }

        public void setCollect_img(String collect_img) {
            this.collect_img = collect_img;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }
    }
}
