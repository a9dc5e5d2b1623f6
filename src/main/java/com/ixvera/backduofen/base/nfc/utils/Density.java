/*
 * One density is computed from the application's current pixel width divided by the design width,
 * and the user's font scale is kept as the ratio scaledDensity/density. Both values are written
 * into the application's DisplayMetrics, and lifecycle callbacks write the same values into the
 * metrics of each activity created afterwards. Activities created before the call keep their own
 * metrics.
 */
package com.ixvera.backduofen.base.nfc.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the density so that the design width in dp fills the screen width,
 * for the application and every activity created after this call.
 */
public class Density {

    public static void setDensity(Application application, float designWidthDp) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide with a 360 dp design gives density 3.0, so 360 dp spans
        // the full 1080 px.
        final float density = appMetrics.widthPixels / designWidthDp;
        // The user's font scale is preserved: with a system density of 2.75 and scaledDensity of
        // 3.3 (ratio 1.2), the new scaledDensity is 3.0 × 1.2 = 3.6.
        final float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        apply(appMetrics, density, scaledDensity);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The captured values are those from when setDensity ran, so a width change such
                // as a rotation does not recompute them.
                apply(activity.getResources().getDisplayMetrics(), density, scaledDensity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        // densityDpi follows density against the 160 dpi baseline, so a density of 3.0 gives 480.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
