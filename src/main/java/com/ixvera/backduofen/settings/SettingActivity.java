/*
 * Drives the settings screen. On start it fills in the cache size, the switch icon from the stored
 * "switch" flag, the logout button's visibility from the login state and the version label, and
 * asks AppUpdateUtil for the server version. Every clickable row goes to onViewClicked, which
 * branches on the view id. It then opens a screen, routes to an ARouter path, toggles the stored
 * flag or shows a confirm dialog. Most account rows check AccountManger first and send a
 * logged-out user to the login route. getConfig fetches an agreement by category, and outLogin
 * clears the session and rebuilds the activity stack.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.WebViewActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.utils.CommonConfig;
import com.ixvera.backduofen.settings.bean.TreatyBean;
import com.ixvera.backduofen.settings.util.AppUpdateUtil;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.CacheUtils;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.network.noHttp.core.NetSetting;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.XXPermissions;

import java.io.File;

/**
 * Registers the screen with ARouter under this path, so other modules can open it by path string
 * instead of by class.
 */
@Route(path = "/settings/settings")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.ll_updates)
    LinearLayout llToUpdate;
    @BindView(R.id.bt_out_login)
    TextView btOutLogin;
    @BindView(R.id.rl_account_safe)
    RelativeLayout rlAccountSafe;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_to_update)
    TextView tvToUpdate;
    @BindView(R.id.tv_registration)
    TextView tvRegistration;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * This image-only toggle is the only on-screen sign of the persisted "switch" preference, so
     * every write to that key in this class also swaps its drawable.
     */
    @BindView(R.id.iv_swch)
    ImageView iv_swch;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("设置");
        try {
            // Both steps share one try, so if computing the cache size throws, the switch icon
            // setup is skipped too and the layout's default drawable stays.
            tvClearCache.setText(CacheUtils.getTotalCacheSize(this));
            // Defaults to false, so a fresh install shows the off icon. The cast assumes a Boolean
            // was stored; any other type throws a ClassCastException into the catch below.
            Object object = SPUtils.getInstance().get(this, "switch", false);
            boolean isEnabled = ((Boolean) object).booleanValue(); // 判断是否开启。
            if (isEnabled) {
                iv_swch.setImageResource(R.mipmap.icon_switch_on);
            } else {
                iv_swch.setImageResource(R.mipmap.icon_switch_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the server's version, which the update row compares with this one
        AppUpdateUtil.getInstance().getNetVersion(this, null);
        // Evaluated once at start. Nothing in this class changes the button's visibility later
        // while the screen stays open.
        btOutLogin.setVisibility(AccountManger.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        try {
            // getVersionName declares a checked exception, so the label gets its own try. On
            // failure it keeps whatever text the layout gave it.
            tvToUpdate.setText("当前版本" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up this app's own package with no flags and returns its versionName. A versionName of
     * 1.2.0 becomes the label 当前版本1.2.0.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * The screen reads nothing from the intent that launched it.
     */
    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up @OnClick through the generated
        // SettingActivity_ViewBinding, which searches the window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all sixteen ids listed here. Each id must exist in the layout, or binding
     * throws when the screen is created.
     */
    @OnClick({R.id.ll_clear_cache, R.id.rl_user_agreement, R.id.rl_user_privacy, R.id
            .rl_feedback, R.id.rl_about, R.id.ll_updates, R.id.rl_account_safe, R.id
            .bt_out_login, R.id.tv_registration, R.id.tv_privacy_policy, R.id.rl_qx,
            R.id.tv_cancellation_account, R.id.tv_join, R.id.rl_account_security,
            R.id.iv_swch, R.id.rl_contact})
    public void onViewClicked(View view) {
        // 资源 id 不是编译期常量，因此用 if 判断而不是 switch
        int id = view.getId();
        if (id == R.id.rl_qx) {
            // Opens the app's permission settings from whichever activity is on top, through
            // XXPermissions.
            XXPermissions.startPermissionActivity(ActivityUtils.getTopActivity());
        } else if (id == R.id.rl_account_security) {//账号安全
            if (AccountManger.getInstance().isLogin()) {
                openActivity(AccountSafeActivity.class);
            } else {
                routeActivity("/login/login");
            }
        } else if (id == R.id.iv_swch) {
            // Reads the current flag and writes its inverse, changing the icon in the same branch.
            // A tap while on stores false and shows the off icon; a tap while off does the
            // reverse.
            Object object = SPUtils.getInstance().get(this, "switch", false);
            boolean isEnabled = ((Boolean) object).booleanValue(); // 判断是否开启。
            if (isEnabled) {  //开启状态
                iv_swch.setImageResource(R.mipmap.icon_switch_off);
                SPUtils.getInstance().put(this, "switch", false);
            } else {  // 关闭状态。
                iv_swch.setImageResource(R.mipmap.icon_switch_on);
                SPUtils.getInstance().put(this, "switch", true);
            }
        } else if (id == R.id.ll_clear_cache) {//清除缓存
            showTwoDialog("提示", "确定清理本地缓存？", "取消", "确定", new QuickActivity.IDialogListener() {
                @Override
                public void rightClick() {
                    // Runs only on the right (确定) button. The label is set to 0KB directly instead
                    // of being measured again.
                    CacheUtils.clearAllCache(SettingActivity.this);
                    toast("清理成功");
                    tvClearCache.setText("0KB");
                }

                @Override
                public void leftClick() {

                }
            });
        } else if (id == R.id.rl_user_agreement) {//用户协议
            if (AccountManger.getInstance().isLogin()) {
                // This row and the privacy row share the modifyPwd route and differ only in their
                // extras. Here ModifyType and isModify are both 2; the privacy row passes
                // ModifyType 3 and no isModify.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("ModifyType", 2);
                bundle2.putInt("isModify", 2);
                routeActivity("/settings/modifyPwd", bundle2);
            } else {
                routeActivity("/login/login");
            }
        } else if (id == R.id.rl_user_privacy) {//隐私政策
            if (AccountManger.getInstance().isLogin()) {
                Bundle bundle3 = new Bundle();
                bundle3.putInt("ModifyType", 3);
                routeActivity("/settings/modifyPwd", bundle3);
            } else {
                routeActivity("/login/login");
            }
        } else if (id == R.id.rl_feedback) {//意见反馈
            if (AccountManger.getInstance().isLogin()) {
                openActivity(FeedBackActivity.class);
            } else {
                routeActivity("/login/login");
            }
        } else if (id == R.id.rl_about) {//关于我们
            openActivity(AboutUsActivity.class);
        } else if (id == R.id.ll_updates) {//检查更新--版本更新
            // The callback ignores isUpdate and shows the 已是最新版本 toast each time AppUpdateUtil
            // invokes it. When and whether it is invoked depends on AppUpdateUtil.
            AppUpdateUtil.getInstance().checkUpdate(SettingActivity.this,
                    new AppUpdateUtil.OnCheckListener() {
                        @Override
                        public void check(boolean isUpdate) {
                            toast("已是最新版本~");
                        }
                    });

        } else if (id == R.id.rl_account_safe) {//账号安全
            if (AccountManger.getInstance().isLogin()) {
                routeActivity("/settings/modify");
            } else {
                routeActivity("/login/login");
            }
        } else if (id == R.id.bt_out_login) {//退出登录
            if (AccountManger.getInstance().isLogin()) {
                // outLogin only asks for confirmation; the logout itself happens in its
                // right-button callback.
                outLogin();
            } else {
                routeActivity("/login/login");
            }
        } else if (id == R.id.tv_registration) {//注册协议
            getConfig(15);
        } else if (id == R.id.tv_privacy_policy) {//隐私政策
            getConfig(23);
        } else if (id == R.id.tv_cancellation_account) {
            if (AccountManger.getInstance().isLogin()) {
                openActivity(ClearAccountActivity.class);
            } else {
                routeActivity("/login/login");
            }

        } else if (id == R.id.tv_join) {
            if (AccountManger.getInstance().isLogin()) {
                routeActivity("/mine/advertising");
            } else {
                routeActivity("/login/login");
            }

        } else if (id == R.id.rl_contact) {
            openActivity(ContactUsActivity.class);

        }
    }

    /**
     * 按类型获取协议内容并在网页中打开
     */
    public void getConfig(int type) {
        // Requests the agreement for category_id type and opens it in WebViewActivity, using name
        // as the title and content as the link. A null response or null data shows nothing, and a
        // failure a short message.
        ProRequest.get(mActivity)
                .setUrl(SettingsRequestApi.getUrl("/api/v1/5d63befcb25d9"))
                .addParam("category_id", type)
                .build()
                .postAsync(new ICallback<MyBaseResponse<TreatyBean>>() {

                    @Override
                    public void onSuccess(MyBaseResponse<TreatyBean> response) {
                        if (response != null && response.data != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", response.data.name);
                            bundle.putString("link", response.data.content);
                            openActivity(WebViewActivity.class, bundle);
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast("加载失败，请稍后重试");
                    }
                });
    }

    /**
     * Deletes file recursively and removes a directory's children before the directory itself, so
     * the directory is empty when its own delete runs. It returns false only when file does not
     * exist; otherwise it returns true even if a delete failed, because delete's result is never
     * checked.
     */
    public boolean deleteLocal(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // listFiles returns direct children only, and the recursive call walks nested
                // directories depth-first.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteLocal(files[i]);
                }
            }
            file.delete();
        } else {
            return false;
        }
        return true;
    }

    private void outLogin() {
        showTwoDialog("提示", "确定退出当前账号？", "取消", "确定", new QuickActivity.IDialogListener() {
            @Override
            public void rightClick() {
                showToast("退出成功");

                // The order matters. The session is cleared first and every open activity is
                // finished. Then main and login are started in that order, so login ends up on top
                // of main. Last, the default network headers are rebuilt from CommonConfig, so
                // later requests use whatever it builds after logout.
                AccountManger.getInstance().logout();
                AppManager.getAppManager().finishAllActivity();
                routeActivity("/main/main");
                routeActivity("/login/login");
                NetSetting.getInstance().setHeaders(CommonConfig.getHeaders());
            }

            @Override
            public void leftClick() {
                // Cancel only closes the dialog and leaves the session untouched.
                dismissQuickDialog();
            }
        });

    }

}
