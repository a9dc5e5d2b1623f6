package com.ixvera.network.noHttp.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Settings shared by every request: the HTTP client, the headers sent with each request and the
 * interceptors that see each response body.
 */
public class NetSetting {
    private static final NetSetting INSTANCE = new NetSetting();

    private Context context;
    private OkHttpClient client;
    private Map<String, String> headers = new HashMap<>();
    private final List<NetworkInterceptor> interceptors = new ArrayList<>();

    public static NetSetting getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        client = new OkHttpClient();
    }

    /**
     * Replaces the headers of all later requests with a copy of the given ones.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }

    public void addNetworkInterceptor(NetworkInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public Context getContext() {
        return context;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<NetworkInterceptor> getInterceptors() {
        return interceptors;
    }
}
