/*
 * Serializable membership tier record. Prices and start and end times are kept as strings, while
 * level and counts are ints.
 */
package com.ixvera.backduofen.base.bean;

import java.io.Serializable;

public class MemberVipBean implements Serializable {

    public int id;
    public String name;
    public int level;
    public String money;
    public String money_x;
    public String unit;
    public String privilege;
    public int is_period;
    public String end_time;
    public int privilege_num;
    public String start_time;


}
