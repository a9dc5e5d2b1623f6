/*
 * Serializable snapshot of balance and withdrawal settings: two money amounts, two account ids, a
 * minimum withdrawal amount, and a handling-fee type and fee, each behind a plain getter and
 * setter.
 */
package com.ixvera.backduofen.mine.bean;

import java.io.Serializable;

public class MyMoneyBean implements Serializable {

    /**
     * Amounts are kept as text; comparing one with min_withdraw_money needs both parsed first, and
     * parsing throws on non-numeric text.
     */
    private String user_money;
    private String user_virtual_money;
    /**
     * Account ids are ints that read 0 when never set, so 0 cannot be told apart from an absent id
     * here.
     */
    private int wechat_account_id;
    private int alipay_account_id;
    private String min_withdraw_money;
    /**
     * The handling type and fee are both Strings, and nothing in this class ties the meaning of
     * the fee to the type.
     */
    private String withdraw_handling_type;
    private String withdraw_handling_fee;

    public int getAlipay_account_id() {
        return alipay_account_id;
    }

    public void setAlipay_account_id(int alipay_account_id) {
        this.alipay_account_id = alipay_account_id;
    }

    public String getMin_withdraw_money() {
        return min_withdraw_money;
    }

    public void setMin_withdraw_money(String min_withdraw_money) {
        this.min_withdraw_money = min_withdraw_money;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getUser_virtual_money() {
        return user_virtual_money;
    }

    public void setUser_virtual_money(String user_virtual_money) {
        this.user_virtual_money = user_virtual_money;
    }

    public int getWechat_account_id() {
        return wechat_account_id;
    }

    public void setWechat_account_id(int wechat_account_id) {
        this.wechat_account_id = wechat_account_id;
    }

    public String getWithdraw_handling_fee() {
        return withdraw_handling_fee;
    }

    public void setWithdraw_handling_fee(String withdraw_handling_fee) {
        this.withdraw_handling_fee = withdraw_handling_fee;
    }

    public String getWithdraw_handling_type() {
        return withdraw_handling_type;
    }

    public void setWithdraw_handling_type(String withdraw_handling_type) {
        this.withdraw_handling_type = withdraw_handling_type;
    }
}
