// Replacement for XXPermissions (com.hjq.permissions), which is not served: written from the app's calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Android's runtime permissions: XXPermissions.with(activity).permission(...).request(callback).
 * Permissions already granted are answered at once; the others are asked from the system through
 * the activity's result registry and answered from its result.
 */
public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        final ComponentActivity activity = (ComponentActivity) context;
        final AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("XXPermissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get().unregister();
                        List<String> granted = new ArrayList<>();
                        List<String> stillDenied = new ArrayList<>();
                        boolean never = false;
                        for (String permission : permissions) {
                            if (!denied.contains(permission) || Boolean.TRUE.equals(result.get(permission))) {
                                granted.add(permission);
                            } else {
                                stillDenied.add(permission);
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                    never = true;
                                }
                            }
                        }
                        if (!granted.isEmpty()) {
                            callback.onGranted(granted, stillDenied.isEmpty());
                        }
                        if (!stillDenied.isEmpty()) {
                            callback.onDenied(stillDenied, never);
                        }
                    }
                }));
        launcher.get().launch(denied.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Every name, MANAGE_EXTERNAL_STORAGE included, is checked with checkSelfPermission in
            // this stub, while XXPermissions checks that special permission through
            // Environment.isExternalStorageManager.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the system's settings page of this app, where its permissions are granted. */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** The same page: the permissions to grant are all on it. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The list is ignored in this stub, unlike XXPermissions, which opens a settings page that
        // fits the permissions, such as the all-files access page for MANAGE_EXTERNAL_STORAGE.
        startPermissionActivity(activity);
    }
}
