package com.ixvera.backduofen.settings.bean;

/**
 * Plain holder of an int status and a rule string, both public fields.
 */
public class SafeBean {
    public int status;
    public String rule;
}
