package com.ixvera.backduofen.mine.bean;

/**
 * Counts are boxed Integer, so an absent count is null rather than 0, and unboxing it throws.
 */
public class UnReadBean {

    public Integer no_pay;// 待付款数
    public Integer deliver;// 待发货数
    public Integer receiv;// 待收货数
    public Integer evaluate;// 待评价数
    public Integer refund;// 退款
    public Integer msg_num;// 消息数
}
