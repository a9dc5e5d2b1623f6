/*
 * Holds six counters from a response; the fields are Integer, so each can be null where an int
 * could not.
 */
package com.ixvera.backduofen.home.bean;

public class UnReadBean {
    /**
     * no_pay : 1
     * deliver : 2
     * receiv : 6
     * evaluate : 9
     * refund : 0
     * msg_num : 1
     */

    public Integer no_pay;
    public Integer deliver;
    public Integer receiv;
    public Integer evaluate;
    public Integer refund;
    public Integer msg_num;
}
