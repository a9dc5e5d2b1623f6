// Replacement for XPopup (com.lxj.xpopup), which is not served: written from the app's calls.
package com.lxj.xpopup.core;

import android.view.View;

/**
 * The options that XPopup.Builder collects and hands to the popup it builds.
 */
public class PopupInfo {
    /** The view an attached popup is placed next to. */
    public View atView;
    /** Taken as the anchor when no atView is given. */
    public View watchView;
    /** Back closes the popup. */
    public Boolean isDismissOnBackPressed = true;
    /** XPopup's "view mode": the popup shows in its own Dialog window either way. */
    public boolean isViewMode;
    /** The keyboard opens with the popup. */
    public Boolean autoOpenSoftInput = false;
    /** The first EditText of the popup takes the focus when it shows. */
    public boolean autoFocusEditText = true;
}
