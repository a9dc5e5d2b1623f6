/*
 * Name-content pair: getTitle and setTitle work on name, while getValue and setValue work on
 * content.
 */
package com.ixvera.backduofen.base.bean;

public class TreatyBean {

    public String content;
    public String name;

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getValue() {
        return content;
    }

    public void setValue(String value) {
        this.content = value;
    }

}
