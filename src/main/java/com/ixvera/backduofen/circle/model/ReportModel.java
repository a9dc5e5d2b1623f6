/*
 * A selectable report option made of an id, a title and an isSelect flag that defaults to false.
 */
package com.ixvera.backduofen.circle.model;

public class ReportModel {

    public int id;
    public String title;
    public boolean isSelect;
}
