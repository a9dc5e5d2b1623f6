package com.ixvera.backduofen.design.bean;

/**
 * A material category (/api/v1/63439519c4b8f, type 2); isSelect marks the one shown.
 */
public class TitleBean {
    private String id;
    private String category_name;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
