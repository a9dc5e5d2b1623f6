package com.ixvera.backduofen.design.bean;

/**
 * A poster as the editor reloads it (/api/v1/63437df8dfb7c): its elements (cdr_json), the size they
 * were laid out in, and its audio (voice id and url).
 */
public class PostersBean {
    private String cdr_json;
    private String voice;
    private String voice_url;
    private String width;
    private String height;

    public String getCdr_json() {
        return cdr_json;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
