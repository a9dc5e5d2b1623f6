/*
 * Carries one public isEdit flag, set in the constructor but still open to reassignment.
 */
package com.ixvera.backduofen.mine.bean;

public class BrowseEvenBean {
    public boolean isEdit;

    public BrowseEvenBean(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
