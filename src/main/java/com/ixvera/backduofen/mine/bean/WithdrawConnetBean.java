package com.ixvera.backduofen.mine.bean;

/**
 * Written for the missing original: one of the withdrawal rules (WithdrawPresenter.getWithdrawRule,
 * a list); no caller reads a field of it.
 */
public class WithdrawConnetBean {
}
