/*
 * Offers an update as soon as it is constructed. The dialog's positive button calls download,
 * whose worker thread streams url into a per-version file and posts the outcome to the main
 * thread. There, install hands the file to the system installer, or a failure toast is shown. The
 * negative button only closes the dialog.
 */
package com.ixvera.base.updater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ixvera.base.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's update: offers the new version, downloads its package from url into the app's
 * Download folder and hands it to the system's installer.
 */
public class DownloadUtils {
    private final Context context;
    private final String url;
    private final String versionName;
    /**
     * Posts the download result back to the main thread, where the toasts and startActivity run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadUtils(Context context, String url, String versionName) {
        this.context = context;
        this.url = url;
        this.versionName = versionName;
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + versionName + "，是否立即更新？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .show();
    }

    private void download() {
        ToastUtils.show(context, "正在下载新版本...");
        // One file per version: versionName "2.1" gives update_2.1.apk, and downloading the same
        // version again overwrites it.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update_" + versionName + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200 leaves done false, so the failure toast is shown
                    // and no file is written.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        file.getParentFile().mkdirs();
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        }
                        // Set only after try-with-resources has closed both streams, so a failed
                        // write or close leaves it false.
                        done = true;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (connection != null) connection.disconnect();
                }
                final boolean ok = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            install(file);
                        } else {
                            ToastUtils.show(context, "下载失败");
                        }
                    }
                });
            }
        }, "app-update").start();
    }

    private void install(File file) {
        ToastUtils.show(context, "下载完成");
        // The authority is the package name plus ".updater", which must match a FileProvider the
        // app declares for this folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updater", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
