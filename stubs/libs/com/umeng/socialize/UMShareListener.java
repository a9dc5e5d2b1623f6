// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Told on the main thread how a ShareAction ended. */
public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
