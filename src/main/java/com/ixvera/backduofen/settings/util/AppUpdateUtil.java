/*
 * Fetches app version info from a server, caches it, and starts a download when the installed
 * version code is lower. getNetVersion must succeed before checkUpdate or createUpdater can act,
 * because both read the cached mUpdate that only its success callback sets. The download goes to
 * DownloadUtils when the system downloads provider is enabled, and otherwise to whatever app
 * handles a VIEW intent for the package URL.
 */
package com.ixvera.backduofen.settings.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.settings.util.bean.UpdateBean;
import com.ixvera.base.updater.DownloadUtils;
import com.ixvera.base.utils.CommonUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

public class AppUpdateUtil {
    public static AppUpdateUtil instance;
    /**
     * Last version info from a successful getNetVersion call, or null until one succeeds.
     */
    private UpdateBean mUpdate;

    public static AppUpdateUtil getInstance() {
        // Lazily creates the shared instance, checking null again inside the class lock so that
        // two threads racing past the first check build only one object.
        if (instance == null) {
            synchronized (AppUpdateUtil.class) {
                if (instance == null) {
                    instance = new AppUpdateUtil();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(Activity activity, OnCheckListener listener) {
        if (mUpdate != null) {
            // Compares the installed version code with the server's version string read as an
            // integer, e.g. installed 12 and version "13" starts the updater, and in that case the
            // listener is not called.
            if (CommonUtil.getVersionCode(activity) < StringUtils.toInt(mUpdate.version)) {
                createUpdater(activity);
            }else {
                listener.check(false);
            }
        }else {
            listener.check(false);
        }
    }

    public void getNetVersion(final Activity activity, final OnVersionCallBack callBack) {
        ProRequest.get(activity).setUrl(SettingsRequestApi.getUrl("/api/v1/5f3de8d284639"))
                .addParam("app_ident", "user").build().postAsync(new ICallback<MyBaseResponse<UpdateBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<UpdateBean> data) {
                if (data != null && data.data != null) {
                    // Caches the response even when callBack is null, so a later checkUpdate or
                    // createUpdater can use it.
                    mUpdate = data.data;
                    if (callBack != null) {
                        if (CommonUtil.getVersionCode(activity) < StringUtils.toInt(mUpdate.version)) {
                            // The second argument says whether an update is available and the
                            // third whether is_force equals 1.
                            callBack.version(mUpdate.version_name, true, mUpdate.is_force == 1);
                        }else {
                            callBack.version(mUpdate.version_name, false, mUpdate.is_force == 1);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public void createUpdater(Context context) {
        if (mUpdate == null) return;
        // Uses DownloadUtils with the package URL and version name when the downloads provider is
        // usable.
        if (isDownloadManagerAvailable(context)) {
            new DownloadUtils(context, mUpdate.url, mUpdate.version_name);
        } else {
            // 系统下载管理器不可用时交给浏览器下载
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(mUpdate.url);
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    public boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // Reads the enabled state of the system downloads provider package; only the three
                // disabled states count as unavailable, so default and enabled both pass.
                int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                if (state == context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED ||
                        state == context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED_USER ||
                        state == context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)
                    return false;
                return true;
            }
            // Below Gingerbread the check is skipped and the download manager is treated as
            // unavailable.
            return false;
        } catch (Exception e) {


            // Any exception, such as the provider package not being installed, is treated as
            // unavailable, so createUpdater opens the URL through a VIEW intent instead.
            return false;
        }
    }

    public interface OnVersionCallBack {

        void version(String version, boolean state, boolean isUpdate);
    }
    public interface OnCheckListener {

        void check(boolean state);
    }
}
