package com.ixvera.backduofen.circle.model;

import java.util.List;

/**
 * Written for the missing original.
 * A category as the server lists it (/api/v1/63439519c4b8f, /api/v1/613ad4e0952b8): its id, its
 * name and, for circle tags, its child tags. select is the list's own selection mark, not sent
 * by the server. scenario.CaseListBean is this same bean under the scenario package.
 */
public class CaseListBean {

    private int id;
    private String category_name;
    private List<TabModel> children;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<TabModel> getChildren() {
        return children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
