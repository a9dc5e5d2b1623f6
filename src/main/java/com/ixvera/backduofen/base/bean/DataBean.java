/*
 * Generic wrapper holding one public list field named data.
 */
package com.ixvera.backduofen.base.bean;

import java.util.List;

public class DataBean<T> {
    public List<T> data;
}
