/*
 * Static string values: two selection keys, verification-code type codes and default province,
 * city and district names; none are final, so a reassignment is seen by every later reader.
 */
package com.ixvera.backduofen.mine.city;

public class Const {
    public static String SELECT_CITY = "select_city";
    public static String SELECT_CITY_TAG = "select_city_tag";

    //短信验证码类型  1 注册 2 忘记密码3快捷登陆
    public static String SEND_TYPE_REGISTER = "1";
    public static String SEND_TYPE_FORGET = "2";
    public static String SEND_TYPE_LOGIN = "3";
    public static String SEND_TYPE_CHANGE = "4";
    public static String SEND_TYPE_BIND = "5";


    public static String province = "河南省";
    public static String city = "郑州市";
    public static String district = "二七区";


}
