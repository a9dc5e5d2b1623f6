package com.ixvera.backduofen.settings.bean;

import java.io.Serializable;

/**
 * Serializable pair of a name and its content text, exposed as public fields.
 */
public class TreatyBean implements Serializable {
    public String name;
    public String content;
}
