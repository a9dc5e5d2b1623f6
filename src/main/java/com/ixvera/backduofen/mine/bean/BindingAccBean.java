package com.ixvera.backduofen.mine.bean;

/**
 * Written for the missing original: the payout account bound for an account type
 * (BindingAccPresenter.bindingAcc); no caller reads a field of it.
 */
public class BindingAccBean {
}
