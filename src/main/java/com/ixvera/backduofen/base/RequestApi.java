package com.ixvera.backduofen.base;

import com.ixvera.backduofen.base.app.BaseRequestApi;

/**
 * Written for the missing original: the request API under the name TestNetPresenter uses, which
 * is BaseRequestApi (its getUrl(host, url) included), as the module's *RequestApi classes are.
 */
public class RequestApi extends BaseRequestApi {
}
