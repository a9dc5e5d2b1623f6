/*
 * Serializable holder of server-sent feature switches and a version string, read through public
 * fields.
 */
package com.ixvera.backduofen.base.bean;

import java.io.Serializable;

public class AppStatusData implements Serializable {

    //付费活动功能
    public String shelf_status;
    //我的页面优惠券功能
    public int is_close_my_coupon;
    //VIP功能
    public int is_close_vip_center;
    //助教功能
    public int is_close_online_teacher;

    public String version;

}
