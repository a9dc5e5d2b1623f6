package com.ixvera.backduofen.settings.bean;

/**
 * Result of pay-password calls, holding one int flag read through getFalg.
 */
public class CheckPayPassBean {

    private int falg;

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }
}
