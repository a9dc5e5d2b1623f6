package com.ixvera.network.noHttp.core;

/**
 * Result of a request, called on the main thread. The body is parsed with Gson into T, the type
 * argument of the implementing class; a raw, String or Object callback gets the body as it is.
 */
public interface ICallback<T> {

    void onSuccess(T data);

    /**
     * errorCode is the HTTP status on an HTTP error, -1 when no response came and -2 when the body
     * could not be parsed into T.
     */
    void onFail(int errorCode, String msg);
}
