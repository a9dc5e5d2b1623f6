/*
 * Holds three strings, qrcode_url, url and qrcode_code, each with a plain getter and setter that
 * neither checks nor copies the value; all three are null until set.
 */
package com.ixvera.backduofen.mine.bean;

public class InviteShare {

    private String qrcode_url;
    private String url;
    private String qrcode_code;

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQrcode_code() {
        return qrcode_code;
    }

    public void setQrcode_code(String qrcode_code) {
        this.qrcode_code = qrcode_code;
    }
}
