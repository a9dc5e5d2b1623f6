package com.ixvera.network.noHttp.core;

/**
 * Sees every response body, on the main thread, before the request's callback.
 */
public interface NetworkInterceptor {

    void interceptor(String result);
}
