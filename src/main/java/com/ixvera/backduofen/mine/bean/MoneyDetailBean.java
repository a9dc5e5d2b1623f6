package com.ixvera.backduofen.mine.bean;

/**
 * Written for the missing original: the wallet's money records (WalletPresenter), each a
 * DataBean with the fields UserWalletAdapter reads; change_money is text, "-" in it for money out.
 */
public class MoneyDetailBean {

    public static class DataBean {
        private String remark;
        private String create_time;
        private String change_money;

        public String getRemark() {
            return remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getChange_money() {
            return change_money;
        }
    }
}
