// Replacement for XXPermissions (com.hjq.permissions), which is not served: written from the app's calls.
package com.hjq.permissions;

import java.util.List;

/**
 * The answer to XXPermissions.request.
 */
public interface OnPermissionCallback {

    /** permissions: those granted; all: every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: one of them was denied for good (no more asking). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
