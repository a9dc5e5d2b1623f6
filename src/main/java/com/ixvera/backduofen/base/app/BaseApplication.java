/*
 * Application that first records itself and its context in static fields through initModuleApp,
 * then sets up FileDownloader and calls Density with 360. It also keeps a shared DeviceInfo and
 * Handler in static fields, reached through static methods; both are null until their setter runs.
 */
package com.ixvera.backduofen.base.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.nfc.utils.Density;
import com.liulishuo.filedownloader.FileDownloader;

public class BaseApplication extends BaseApp {

    private static DeviceInfo deviceInfo;

    private static Handler mHandler;

    public static Application instance;

    public static Context mContext;


    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before the other setup steps so that instance and mContext are filled as early
        // as possible.
        initModuleApp(this);
        FileDownloader.setup(this);
        Density.setDensity(this, 360.0f);
    }

    @Override
    public void initModuleApp(Application application) {
        instance = application;
        mContext = application.getApplicationContext();
    }

    public static void setDeviceInfo(DeviceInfo deviceInfo) {
        BaseApplication.deviceInfo = deviceInfo;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static void setHandler(Handler mHandler) {
        BaseApplication.mHandler = mHandler;
    }

    public static Handler getHandler() {
        return mHandler;
    }
}
