/*
 * downloadTTF and downloadZip name the target after the URL's last path segment and pass it to
 * download, putting fonts in the app's "font" files directory and archives in "material". download
 * starts a new thread for each call and streams the body into a ".part" file beside the target,
 * reporting whole-percent progress. The part file is renamed to the target only after the body has
 * been read to the end. Fonts that already exist with a non-empty file are reported finished at
 * once, while archives are always fetched again.
 */
package com.ixvera.backduofen.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the editor's fonts and material archives into the app's files, on a thread of its own;
 * the listener is called from that thread. A font already downloaded is not fetched again.
 */
public class DownloadUtils {
    /**
     * Where material archives are unpacked for their preview.
     */
    public static final String PATH_CHALLENGE_ZIP = Environment.getExternalStorageDirectory() + "/DCIM/Material";

    private final Context context;

    public DownloadUtils(Context context) {
        // The application context is stored, so this object can outlive the screen that created
        // it.
        this.context = context.getApplicationContext();
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(int currentLength);

        void onFinish(String localPath);

        void onFailure(String erroInfo);
    }

    public void downloadTTF(String url, DownloadListener listener) {
        // keep = true means an existing non-empty font file is reused without downloading.
        download(url, new File(context.getExternalFilesDir("font"), name(url)), true, listener);
    }

    public void downloadZip(String url, DownloadListener listener) {
        download(url, new File(context.getExternalFilesDir("material"), name(url)), false, listener);
    }

    private static String name(String url) {
        // Query and fragment are stripped before the last segment is taken, so "a/b/c.ttf?v=2"
        // gives "c.ttf".
        String path = url == null ? "" : url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private void download(String url, File file, boolean keep, DownloadListener listener) {
        new Thread(() -> {
            listener.onStart();
            // Only the file's length is checked. A non-empty target appears only through the
            // rename below, which happens after a complete read.
            if (keep && file.length() > 0) {
                listener.onFinish(file.getAbsolutePath());
                return;
            }
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                // getExternalFilesDir returns null when shared storage is unavailable, and the
                // exception that follows lands in the catch and is reported through onFailure.
                file.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 is a failure, with a message such as "HTTP 404".
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // The length is -1 when the server sends none, and progress then stays at 0 until
                // the final 100.
                long total = connection.getContentLengthLong();
                long done = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: 4,096 of 81,920 bytes gives 5. A value is reported only when it
                        // changes, and 100 is held back until the rename succeeds.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last && percent < 100) {
                            listener.onProgress(percent);
                            last = percent;
                        }
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("Cannot move " + part + " to " + file);
                }
                listener.onProgress(100);
                listener.onFinish(file.getAbsolutePath());
            } catch (Exception e) {
                // Only the partial file is deleted, and an existing target is left as it was.
                part.delete();
                // String.valueOf turns a null message into "null", so onFailure never receives
                // null.
                listener.onFailure(String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
