package com.ixvera.backduofen.mine.bean;

import java.io.Serializable;

/**
 * Serializable notice record with public fields only; most numbers are Integer and may be null,
 * while is_del and circle_type are primitive ints that default to 0, and pop_title, pop_content,
 * link and download are typed Object.
 */
public class NoticeMessage implements Serializable {
    public Integer id;
    public String title;
    public String create_time;
    public String new_create_time;
    public String thumb;// 消息头部图标地址
    public Object pop_title;
    public Object pop_content;
    public Object link;// Link地址
    public Object download;
    public Integer is_system;// 是否为系统消息
    public Integer type;
    public Integer is_read;// 是否已读
    public String to_user_id;// 接收消息的用户id
    public String order_sn;// 订单编号
    public String custom;// 自定义模板消息的custom参数
    public Integer template_type;
    public Integer action;
    public int is_del;
    public String head_img;
    public String from;
    public String user_name;
    public Integer readid;
    public int circle_type;
    public Integer msg_type;
    public String content;
}
