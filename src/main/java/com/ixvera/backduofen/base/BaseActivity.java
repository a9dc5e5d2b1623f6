/*
 * Shared base for the app's activities, built on QuickActivity. onCreate makes the status bar
 * translucent, pads the title bar below it and lets ARouter inject fields, while subclasses call
 * the helpers for titles, navigation, toasts, refresh completion and dialogs. NFC handling runs as
 * a loop: startAppSettings opens the system NFC settings with request code 88, and
 * onActivityResult re-reads the adapter state for that code through hasNfc. onNewIntent takes a
 * tag from an incoming intent, stores it in mTag and the application's DeviceInfo, and
 * rebroadcasts it under the key KEY_TAG. onDestroy cancels this screen's pending network requests
 * and tears down the KEY_TAG broadcast.
 */
package com.ixvera.backduofen.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.nfc.utils.BroadcastManager;
import com.ixvera.backduofen.base.nfc.utils.LogUtil;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.DialogUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.noHttp.CallServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends QuickActivity {
    /**
     * Filled by hasNfc; stays null until that method runs, and also after it on a device with no
     * NFC adapter.
     */
    public NfcAdapter mNfcAdapter;
    /**
     * Latest tag delivered through onNewIntent; the same tag is handed to the application's
     * DeviceInfo and to the KEY_TAG broadcast.
     */
    public Tag mTag;
    private PendingIntent mPendingIntent;
    private DeviceInfo mDeviceInfo;
    /**
     * One hint dialog shared by showNfcDialog and showNfcBindDialog: whichever runs first builds
     * it, and later calls of either only show it again.
     */
    private Dialog mQmuiDialog;

    /**
     * 获取intent传递来的数据
     */
    @Override
    protected void getIntentData(Intent intent) {

    }

    /**
     * 设置页面title
     */
    protected void initTitle(String title) {
        // Layouts without a title bar lack these views, so each lookup is null-checked and the
        // method then skips that view.
        TextView txtTitle = findViewById(R.id.center_title);
        if (txtTitle != null)
            txtTitle.setText(title);

        // The back area closes this screen.
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        if (rlBack != null)
            rlBack.setOnClickListener(v -> finish());
    }


    protected void initRightTextTitle(String title) {
        TextView txtRight = findViewById(R.id.right_title);
        // A null or empty title leaves the right view untouched, including the visibility it has
        // in the layout.
        if (txtRight != null && !TextUtils.isEmpty(title)) {
            txtRight.setText(title);
            txtRight.setTextColor(Color.parseColor("#FFFFFF"));
            txtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags come from overridable hooks, read once here; findViewById on the next line
        // can only find rl_status_bar if the content view is in place by the end of
        // super.onCreate.
        StatusBarUtils.translucentStatusBar(this, isHideStatusBarBackground(), isDark());
        RelativeLayout rlStatusBar = (RelativeLayout) findViewById(R.id.rl_status_bar);
        // 给状态栏区域留出内边距
        if (rlStatusBar != null)
            StatusBarUtils.setTitleBarPadding(this, rlStatusBar);
        // Fills this activity's ARouter-annotated fields from the extras of the route that opened
        // it.
        ARouter.getInstance().inject(this);
    }

    /**
     * This hook and isHideStatusBarBackground are passed to StatusBarUtils.translucentStatusBar in
     * onCreate; subclasses override them to change the status bar setup.
     */
    public boolean isDark() {
        return true;
    }

    public boolean isHideStatusBarBackground() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initPUserInfo() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled by the sign they were queued with, here mActivity, so requests
        // still running for this screen are dropped when it goes away.
        CallServer.getRequestInstance().cancelBySign(mActivity);//根据tag取消请求
        // Pairs with the sendBroadcast in onNewIntent and removes what is registered under
        // KEY_TAG.
        BroadcastManager.getInstance(this).destroy("KEY_TAG");
    }

    @Subscribe
    public void onEventMainThread(String eb) {


    }

    /**
     * 为LinearLayout添加上方间距
     *
     * @param llTop
     */
    public void addTopMargin(LinearLayout llTop) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a status bar height of 24 gives a top margin of 34; topMargin is in pixels, so
        // the 10 is raw pixels. The new params replace the view's own, so width becomes
        // match_parent and height wrap_content.
        params.topMargin = StatusBarUtils.getStatusBarHeight(this) + 10;
        llTop.setLayoutParams(params);
    }

    /**
     * 显示提示弹框
     */
    protected void showTwoDialog(String click, String content, String right, String apply, IDialogListener listener) {
        // Both button text colors use main_color and both body colors black; the boolean flag is
        // true only when click is non-empty.
        showTwoBtnDialog(click, content, right, apply, R.color.main_color, R.color.main_color, 0, 0, R.color.black,
                R.color.black, !TextUtils.isEmpty(click), listener, null);
    }

    public void showToast(String content) {
        ToastUtils.showCustom(this, content, 1);
    }

    /**
     * 跳转其它页面携带的参数
     *
     * @param pClass
     */
    protected void openActivity(Class<?> pClass) {
        // Skips navigation from a screen that is already finishing; the two-argument overload
        // repeats the same check.
        if (!this.isFinishing())
            openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        if (!this.isFinishing()) {
            Intent intent = new Intent(this, pClass);
            // SINGLE_TOP reuses the target when it is already on top of the task instead of
            // stacking a second copy; that copy then receives onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (pBundle != null)
                intent.putExtras(pBundle);
            startActivity(intent);
        }
    }

    /**
     * 跳转其它页面携带的参数
     *
     * @param pClass
     */
    protected void openActivityForResult(Class<?> pClass, int requestCode) {
        if (!this.isFinishing())
            openActivityForResult(pClass, null, requestCode);
    }

    protected void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        if (!this.isFinishing()) {
            Intent intent = new Intent(this, pClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (null != pBundle) {
                intent.putExtras(pBundle);
            }

            // The result comes back to onActivityResult here with requestCode; 88 is used by the
            // NFC settings check, so callers need a different code.
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 自定义隐式意图
     *
     * @param pAction
     */
    protected void openActivity(String pAction) {
        if (!this.isFinishing())
            openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        if (!this.isFinishing()) {
            // Implicit intent: the system resolves pAction to a matching activity, and
            // startActivity throws ActivityNotFoundException when none matches.
            Intent intent = new Intent(pAction);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (pBundle != null)
                intent.putExtras(pBundle);
            startActivity(intent);
        }
    }


    public void openWebActivity(String title, String link) {
        if (!this.isFinishing()) {
            // The page title and address travel as extras under the keys title and link.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle pBundle = new Bundle();
            pBundle.putString("title", title);
            pBundle.putString("link", link);
            intent.putExtras(pBundle);
            startActivity(intent);
        }
    }

    /**
     * Unlike the openActivity helpers, the ARouter helpers make no isFinishing check.
     */
    public void routeActivity(String actionUrl) {
        ARouter.getInstance()
                .build(actionUrl)
                .navigation();
    }

    public void routeActivityForResult(String actionUrl, int requestCode) {
        // Passing this as the activity sends the result to this screen's onActivityResult.
        ARouter.getInstance()
                .build(actionUrl)
                .navigation(this, requestCode);
    }

    public void routeActivity(String actionUrl, Bundle bundle) {
        ARouter.getInstance()
                .build(actionUrl)
                .with(bundle)
                .navigation();
    }

    /**
     * The result goes to the given mActivity, which need not be this screen.
     */
    public void routeActivityForResult(Activity mActivity, String actionUrl, Bundle bundle, int requestCode) {
        ARouter.getInstance()
                .build(actionUrl)
                .with(bundle)
                .navigation(mActivity, requestCode);
    }

    public void finishRefresh(SmartRefreshLayout refreshLayout) {
        // Ends both the pull-to-refresh and the load-more animation, whichever was running;
        // nothing happens while the screen is finishing.
        if (!isFinishing()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * dialog处理
     */

    public void showNfcDialog() {
        // Lazy creation: dialog_nfc_hint is inflated once and the dialog kept for reuse.
        if (mQmuiDialog == null) {
            mQmuiDialog = DialogUtils.getInstance()
                    .getCancelDialog(this, R.layout.dialog_nfc_hint);
            // Tapping outside does not close it; dismissNfcDialog does.
            mQmuiDialog.setCanceledOnTouchOutside(false);
            mQmuiDialog.show();
        } else {
            mQmuiDialog.show();
        }

    }

    public void showNfcBindDialog() {
        if (mQmuiDialog == null) {
            mQmuiDialog = DialogUtils.getInstance()
                    .getCancelDialog(this, R.layout.dialog_nfc_hint);
            mQmuiDialog.setCanceledOnTouchOutside(false);
            mQmuiDialog.show();
            // The bind text is set only when this call builds the dialog; if showNfcDialog built
            // it first, the existing text stays.
            TextView tvContent = mQmuiDialog.findViewById(R.id.tv_content);
            tvContent.setText("靠近NFC标签,绑定设备");
        } else {
            mQmuiDialog.show();
        }
    }

    public void dismissNfcDialog() {
        if (mQmuiDialog != null) {
            mQmuiDialog.dismiss();
        }
    }

    public boolean nfcDialogIsShowing() {
        // False when the dialog was never built.
        if (mQmuiDialog != null) {
            return mQmuiDialog.isShowing();
        }
        return false;
    }

    //  nfc dialog 处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("" + requestCode + "---" + resultCode);
        // 88 is the request code from startAppSettings, so coming back from the NFC settings page
        // refreshes mNfcAdapter; the boolean result is not used here.
        if (requestCode == 88) {
            hasNfc(this);
        }

    }

    /**
     * Reads the default adapter into mNfcAdapter as a side effect; false covers both no NFC
     * hardware and NFC switched off.
     */
    public boolean hasNfc(Activity context) {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        mNfcAdapter = manager.getDefaultAdapter();
        if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    protected void startAppSettings() {
        // A failure to open the settings screen, such as no activity for ACTION_NFC_SETTINGS, is
        // caught and printed, leaving the user on this screen.
        try {
            Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
            startActivityForResult(intent, 88);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The key is the value of NfcAdapter.EXTRA_TAG, under which the system delivers a
        // discovered tag.
        mTag = intent.getExtras().getParcelable("android.nfc.extra.TAG");
        // Stores the tag on the shared DeviceInfo when the application holds one, so other screens
        // can reach it.
        if (BaseApplication.getDeviceInfo() != null) {
            BaseApplication.getDeviceInfo().setmTag(mTag);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_TAG", mTag);
        // Receivers listening on KEY_TAG find the tag under the same key in the bundle.
        BroadcastManager.getInstance(this).sendBroadcast("KEY_TAG", bundle);
    }

    private void showDialog() {
        // Choosing the right button opens the NFC settings; leftClick is left empty.
        showTwoDialog("提示", "本应用需要打开NFC功能才能使用,请点击设置去开启NFC功能", "取消", "设置",
                new IDialogListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        startAppSettings();
                    }
                });
    }
}
