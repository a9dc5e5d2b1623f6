/*
 * Two public string fields with no accessors, read and written directly, and null until set.
 */
package com.ixvera.backduofen.mine.bean;

public class ShareCodeModel {

    public String qrcode_url;//邀请二维码
    public String url;//注册地址
}
