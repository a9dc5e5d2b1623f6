/*
 * Runs a runtime permission request through RxPermissions on the given activity and passes one
 * boolean, true only when every listed permission was granted, to the callback; the single shared
 * instance holds no state.
 */
package com.ixvera.base.utils.permission;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Asks for runtime permissions and tells the callback whether all were granted.
 */
public class PermissionUtil {
    private static final PermissionUtil INSTANCE = new PermissionUtil();

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public void requestPermission(FragmentActivity activity, IPermissionsCallBck callBck, String... permissions) {
        new RxPermissions(activity).request(permissions).subscribe(callBck::premissionsCallback);
    }

    public interface IPermissionsCallBck {
        void premissionsCallback(boolean isSuccess);
    }
}
