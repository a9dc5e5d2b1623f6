/*
 * Holds one reason's text and whether its row shows as checked.
 */
package com.ixvera.backduofen.settings;

import java.io.Serializable;

public class ClearReasonBean implements Serializable {
    public String reason;
    public boolean isSelected;
}
