/*
 * Plain holder of customer-service contact details and operating hours, each kept as a public
 * String.
 */
package com.ixvera.backduofen.base.bean;

public class ConfigModel {

    public String kf_qq;
    public String kf_qrcode;
    public String kf_logo;
    public String kf_email;
    public String operating_hours1;
    public String operating_hours2;
    public String service_wechat;
    public String service_phone;
    public String message_send;
}
