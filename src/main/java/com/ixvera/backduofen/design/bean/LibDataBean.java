package com.ixvera.backduofen.design.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a category's materials (/api/v1/634396ba81034).
 */
public class LibDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A material: its cover and its file, an image or a ".zip" of frames; isSelect marks it picked.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String cover;
        private String material_url;
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getMaterial_url() {
            return material_url;
        }
    }
}
