/*
 * Holds one record of twenty-one fields: ids, an order number, a real name, check and cash
 * statuses with their reasons and times, account type and id, fee amounts, transfer details and a
 * remark. Every field is private, with a plain getter and setter that store and return the value
 * unchanged.
 */
package com.ixvera.backduofen.mine.bean;

public class MoneyListBean {
    private int id;
    private int user_id;
    private String order_no;
    /**
     * create_time is kept as text, unlike check_time and cash_time, which are ints and read 0 when
     * unset.
     */
    private String create_time;
    private String true_name;
    /**
     * check_status and cash_status are separate ints, each paired with its own reason string and
     * time; an unset status reads as 0, so 0 cannot be told apart from a status that was never
     * given.
     */
    private int check_status;
    private int cash_status;
    private String check_reason;
    private String cash_reason;
    private int check_time;
    private int cash_time;
    private int account_type;
    /**
     * account_id is a String even though account_type is an int, so an id is kept exactly as its
     * text and is not checked as a number.
     */
    private String account_id;
    /**
     * The three fee amounts are Strings; any arithmetic on them needs parsing first, and a null or
     * non-numeric value fails at that parse, not here.
     */
    private String cash_fee;
    private String handling_fee;
    private String pay_fee;
    private String transaction_id;
    /**
     * transfer_id is an int, while transaction_id and transfer_img are Strings, so an unset
     * transfer_id reads 0 but the others read null.
     */
    private int transfer_id;
    private String transfer_img;
    /**
     * is_auto is a String rather than a boolean, so it holds whatever text was set and has no true
     * or false meaning in this class.
     */
    private String is_auto;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public int getCash_status() {
        return cash_status;
    }

    public void setCash_status(int cash_status) {
        this.cash_status = cash_status;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public String getCash_reason() {
        return cash_reason;
    }

    public void setCash_reason(String cash_reason) {
        this.cash_reason = cash_reason;
    }

    public int getCheck_time() {
        return check_time;
    }

    public void setCheck_time(int check_time) {
        this.check_time = check_time;
    }

    public int getCash_time() {
        return cash_time;
    }

    public void setCash_time(int cash_time) {
        this.cash_time = cash_time;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getCash_fee() {
        return cash_fee;
    }

    public void setCash_fee(String cash_fee) {
        this.cash_fee = cash_fee;
    }

    public String getHandling_fee() {
        return handling_fee;
    }

    public void setHandling_fee(String handling_fee) {
        this.handling_fee = handling_fee;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public int getTransfer_id() {
        return transfer_id;
    }

    public void setTransfer_id(int transfer_id) {
        this.transfer_id = transfer_id;
    }

    public String getTransfer_img() {
        return transfer_img;
    }

    public void setTransfer_img(String transfer_img) {
        this.transfer_img = transfer_img;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(String is_auto) {
        this.is_auto = is_auto;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
