package com.ixvera.base.pickercity.bean;

/**
 * A district. Its name is what a picker shows.
 */
public class AreaBean {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
