/*
 * Builds one HTTP request with a RequestBuilder and sends it asynchronously through the shared
 * OkHttp client held by NetSetting. postAsync sends the params as a form, or as multipart when
 * files are set; getAsync puts them in the query string. send adds the shared headers, registers
 * the call with CallServer under its sign and enqueues it. Every outcome goes through deliver,
 * which runs on the main thread: it unregisters the call, passes any body to the interceptors and,
 * unless the call was cancelled, calls onSuccess with the parsed data or onFail with a code and
 * message.
 */
package com.ixvera.network;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvera.network.noHttp.CallServer;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.network.noHttp.core.NetSetting;
import com.ixvera.network.noHttp.core.NetworkInterceptor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the server. Built with {@link #get(Object)}, sent with postAsync, getAsync or
 * uploadFiles; the call is kept under its sign so that CallServer can cancel it.
 */
public class ProRequest {
    /**
     * These codes go to onFail when no response arrived or the body could not be parsed; HTTP
     * errors pass their status code instead.
     */
    private static final int NETWORK_ERROR = -1;
    private static final int PARSE_ERROR = -2;
    /**
     * Results are posted here because OkHttp runs enqueue callbacks on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /**
     * This is the key under which CallServer keeps the call, so cancelBySign with it cancels this
     * request.
     */
    private final Object sign;
    private final String url;
    private final Map<String, Object> params;
    private final Map<String, ?> files;

    private ProRequest(RequestBuilder builder) {
        sign = builder.sign;
        url = builder.url;
        params = builder.params;
        files = builder.files;
    }

    /**
     * sign is the activity or fragment the request belongs to.
     */
    public static RequestBuilder get(Object sign) {
        return new RequestBuilder(sign);
    }

    /**
     * Params go as a form, or as multipart when files were added.
     */
    public void postAsync(ICallback callback) {
        postAsync(false, callback);
    }

    /**
     * toastFail: a failure's message is also shown in a toast.
     */
    public void postAsync(boolean toastFail, ICallback callback) {
        RequestBody body;
        // With no files set the body is a plain form; upLoadImages switches to multipart, even
        // when its map is empty.
        if (files == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            for (Map.Entry<String, ?> e : files.entrySet()) {
                // Each file value must be an Iterable of paths, and one part is added per path
                // under the same name: {"img": [a.jpg, b.jpg]} gives two "img" parts.
                for (Object path : (Iterable<?>) e.getValue()) {
                    File file = new File(String.valueOf(path));
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    // The content type is guessed from the file name's extension and falls back to
                    // a generic binary type.
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        }
        send(new Request.Builder().url(url).post(body), toastFail, callback);
    }

    /**
     * Params go in the query.
     */
    public void getAsync(ICallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any call
        // is made.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        send(new Request.Builder().url(httpUrl.build()), false, callback);
    }

    /**
     * Posts the files given to upLoadImages, with the params, as multipart.
     */
    public void uploadFiles(ICallback callback) {
        postAsync(false, callback);
    }

    private void send(Request.Builder request, final boolean toastFail, final ICallback callback) {
        // Headers are read for each request, so a setHeaders call only affects requests sent after
        // it.
        for (Map.Entry<String, String> e : NetSetting.getInstance().getHeaders().entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        final Call call = NetSetting.getInstance().getClient().newCall(request.build());
        // The call is registered before enqueue, so a cancel by sign reaches it even while it is
        // in flight.
        CallServer.getRequestInstance().add(sign, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, null, NETWORK_ERROR, "网络连接失败", null, toastFail, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try {
                    // The body is read in full here, on OkHttp's thread. A read failure is
                    // reported as a network failure, and the finally block closes the response in
                    // every case.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                } finally {
                    response.close();
                }
                // A non-2xx reply still passes its body to the interceptors, but the callback gets
                // onFail with the status code.
                if (!response.isSuccessful()) {
                    deliver(call, body, response.code(), "请求失败(" + response.code() + ")", null, toastFail, callback);
                    return;
                }
                Object data;
                try {
                    data = parse(body, callback);
                } catch (RuntimeException e) {
                    // A Gson exception and a null result, for example from an empty body, both end
                    // as PARSE_ERROR.
                    data = null;
                }
                if (data == null) {
                    deliver(call, body, PARSE_ERROR, "数据解析失败", null, toastFail, callback);
                } else {
                    deliver(call, body, 0, null, data, toastFail, callback);
                }
            }
        });
    }

    /**
     * On the main thread: the body goes through the interceptors, then, unless the call was
     * cancelled, to the callback (data non-null: success).
     */
    private void deliver(final Call call, final String body, final int code, final String msg, final Object data,
                         final boolean toastFail, final ICallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The call is unregistered first, whatever the outcome, so a finished call does
                // not stay in CallServer.
                CallServer.getRequestInstance().remove(sign, call);
                // Interceptors see every body that arrived, including HTTP errors, parse errors
                // and cancelled calls; a network failure has no body and skips them.
                if (body != null) {
                    for (NetworkInterceptor interceptor : NetSetting.getInstance().getInterceptors()) {
                        interceptor.interceptor(body);
                    }
                }
                // Once cancelBySign has cancelled the call, neither onSuccess nor onFail runs.
                if (call.isCanceled()) {
                    return;
                }
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    if (toastFail) {
                        // The toast uses the application context that NetSetting.init saved.
                        Toast.makeText(NetSetting.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Parses body into the type argument of the callback's ICallback interface.
     */
    private static Object parse(String body, ICallback callback) {
        Type type = Object.class;
        for (Type t : callback.getClass().getGenericInterfaces()) {
            // Only the interfaces that the callback's own class declares are checked. A subclass
            // of a typed callback, or a raw ICallback, falls back to Object and gets the body
            // string.
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ICallback.class) {
                type = ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        // Example: an ICallback<BaseResponseBean> gets the body parsed by Gson, while an
        // ICallback<String> gets it unchanged.
        if (type == Object.class || type == String.class) {
            return body;
        }
        return GSON.fromJson(body, type);
    }

    public static class RequestBuilder {
        private final Object sign;
        private String url;
        /**
         * The map keeps insertion order, so params go out in the order they were added; adding a
         * key again replaces its value.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Map<String, ?> files;

        private RequestBuilder(Object sign) {
            this.sign = sign;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null value is not sent.
         */
        public RequestBuilder addParam(String key, Object value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public RequestBuilder addParams(Map<String, ?> map) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
            return this;
        }

        /**
         * files maps a part name to a list of file paths; each file is sent as a part of that name.
         */
        public RequestBuilder upLoadImages(Map<String, ?> files) {
            // The map is kept as given and is only read when the request is sent.
            this.files = files;
            return this;
        }

        public ProRequest build() {
            return new ProRequest(this);
        }
    }
}
