package com.ixvera.backduofen.design.bean;

import java.io.Serializable;

/**
 * A font the server lists (/api/v1/6343aa49de3e9): its preview image, its ttf file, and the local
 * path once downloaded.
 */
public class TextFontBean implements Serializable {
    private Integer id;
    private String cover;
    private String material_url;
    private String path;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
