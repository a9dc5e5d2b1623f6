package com.ixvera.backduofen.base.nfc;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.nfc.utils.HintDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * What the screens do with the display's answers: the info it reports, the error tip when it
 * reports none, and cropping an image to the display's proportions before projecting it.
 */
public class IUtils {

    public static void showDialogErrorInfo(Context context) {
        HintDialog.faileDialog(context, "读取设备信息失败,请重新靠近设备");
    }

    /**
     * The info text the display answers (MyThread, position 0) is JSON:
     * {"width":400,"height":300,"colorCount":3}.
     */
    public static DeviceInfo loadDeviceInfo(Context context, String info) {
        return new Gson().fromJson(info, DeviceInfo.class);
    }

    /**
     * Opens the cropper on the image file at the bound display's proportions; the result comes
     * back to the activity under UCrop.REQUEST_CROP.
     */
    public static void uCrop(Activity activity, String path) {
        DeviceInfo info = BaseApplication.getDeviceInfo();
        Uri source = Uri.fromFile(new File(path));
        Uri destination = Uri.fromFile(new File(activity.getExternalFilesDir(""), "crop" + System.currentTimeMillis() + ".png"));
        UCrop.of(source, destination)
                .withAspectRatio(info.getWidth(), info.getHeight())
                .start(activity, UCrop.REQUEST_CROP);
    }
}
