/*
 * Builds full URLs by prefixing relative paths with a host; any value that already starts with
 * "http" is returned unchanged. getFileUrl takes its host from the "domain" entry in SpUtils,
 * falling back to URL_HOST.
 */
package com.ixvera.backduofen.base.app;

import android.content.Context;

import com.ixvera.base.updater.SpUtils;

public class BaseRequestApi {

    /**
     * The system property "backduofen.host" points the app at another server (the server
     * stand-in on this machine); the given address is the default.
     */
    public static final String URL_HOST = System.getProperty("backduofen.host", "https://app.service.example");

    public static final String URL_UPLOAD = "/api/v1/5d5fa8984f0c2";
    public static final String URL_UP_NUM = "/api/v1/645635a95005a";

    public static String getUrl(String url) {
        // This is only a prefix test, so both http and https URLs pass, and a null url throws
        // NullPointerException. No slash is inserted: "/api/v1/x" becomes URL_HOST + "/api/v1/x".
        if (url.startsWith("http")) {
            return url;
        }
        return new StringBuilder().append(URL_HOST).append(url).toString();
    }

    public static String getUrl(String host, String url) {
        return new StringBuilder().append(host).append(url).toString();
    }

    public static String getImageUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        return new StringBuilder().append(URL_HOST).append(url).toString();
    }

    public static String getFileUrl(Context context, String url) {
        // The host is read before the prefix check, so the stored value is looked up even when url
        // is already absolute.
        String host = SpUtils.getInstance(context).getString("domain", URL_HOST);
        if (url.startsWith("http")) {
            return url;
        }
        return host + url;
    }

    public static String getHost() {
        return URL_HOST;
    }

}
