package com.ixvera.backduofen.base.bean;

/**
 * Written for the missing original.
 * An uploaded file as the upload path (/api/v1/5d5fa8984f0c2) answers it: a list of DataBean,
 * each with the stored file's id and the path it is served at.
 */
public class FileBean {

    public static class DataBean {
        private int id;
        private String path;

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
