/*
 * Fragment counterpart of the activity base, built on QuickFragment: it offers a two-button
 * dialog, toasts, top margins below the status bar, ARouter and Intent navigation, and refresh
 * completion. onDestroy cancels network requests signed with this fragment. Every helper that
 * needs a Context goes through getActivity(), so they are meant to run while the fragment is
 * attached.
 */
package com.ixvera.backduofen.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.ui.QuickFragment;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.noHttp.CallServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends QuickFragment {

    @Override
    protected void initPUserInfo() {
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * EventBus 相关操作统一类
     *
     * @param eb
     */
    @Subscribe
    public void onEventMainThread(String eb) {

    }


    /**
     * 显示提示弹框
     */
    protected void showTwoDialog(String click, String content, String right, String apply, QuickActivity.IDialogListener listener) {
        // Unlike the activity version, the first color is black and the last gray_98; the boolean
        // flag is true only when click is non-empty.
        showTwoBtnDialog(click, content, right, apply, R.color.black, R.color.main_color, 0, 0, R.color.black,
                R.color.gray_98, !TextUtils.isEmpty(click), listener, null);
    }

    public void showToast(String content) {
        ToastUtils.showCustom(getActivity(), content, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sign here is this fragment, not its activity, so only requests queued by this
        // fragment are cancelled.
        CallServer.getRequestInstance().cancelBySign(this);//根据tag取消请求
    }

    /**
     * 为LinearLayout添加上方间距
     *
     * @param llTop
     */
    public void addTopMargin(LinearLayout llTop) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a status bar height of 24 gives a top margin of 34 pixels; new params replace
        // the view's own with match_parent width and wrap_content height.
        params.topMargin = StatusBarUtils.getStatusBarHeight(getActivity()) + 10;
        llTop.setLayoutParams(params);
    }

    /**
     * 为RelativeLayout添加上方间距
     *
     * @param llTop
     */
    public void addTopMarginRelativeLayout(LinearLayout llTop) {
        // Builds RelativeLayout params for a LinearLayout view; the params type follows the
        // parent, so this suits a LinearLayout placed inside a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = StatusBarUtils.getStatusBarHeight(getActivity()) + 10;
        llTop.setLayoutParams(params);
    }

    /**
     * 为RelativeLayout添加上方间距
     *
     * @param llTop
     */
    public void addTopMarginRelativeLayout(RelativeLayout llTop) {
        // Keeps the view's existing params and only changes topMargin, so layout rules and sizes
        // survive; the cast needs the parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(getActivity()) + 10;
        llTop.setLayoutParams(params);
    }


    /**
     * 为LinearLayout添加上方间距
     *
     * @param rlTop
     */
    public void addTopMargin(RelativeLayout rlTop) {
        // Replaces the params with LinearLayout ones, for a RelativeLayout that sits inside a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = StatusBarUtils.getStatusBarHeight(getActivity()) + 10;
        rlTop.setLayoutParams(params);
    }

    public void routeActivity(String actionUrl) {
        ARouter.getInstance()
                .build(actionUrl)
                .navigation();
    }

    /**
     * Same route as the one-argument form, with the bundle passed on as extras.
     */
    public void routeActivity(String actionUrl, Bundle bundle) {
        ARouter.getInstance()
                .build(actionUrl)
                .with(bundle)
                .navigation();
    }


    /**
     * 跳转其它页面携带的参数
     *
     * @param pClass
     */
    protected void openActivity(Class<?> pClass) {
        // getActivity() is used directly here, so these navigation helpers need the fragment to be
        // attached.
        if (!getActivity().isFinishing())
            openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        if (!getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), pClass);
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
        if (!getActivity().isFinishing())
            openActivityForResult(pClass, null, requestCode);
    }

    protected void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        if (!getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), pClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (null != pBundle) {
                intent.putExtras(pBundle);
            }

            // The fragment's own startActivityForResult, so the result returns to this fragment's
            // onActivityResult with requestCode.
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 自定义隐式意图
     *
     * @param pAction
     */
    protected void openActivity(String pAction) {
        if (!getActivity().isFinishing())
            openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        if (!getActivity().isFinishing()) {
            Intent intent = new Intent(pAction);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (pBundle != null)
                intent.putExtras(pBundle);
            startActivity(intent);
        }
    }

    public void finishRefresh(SmartRefreshLayout refreshLayout) {
        // Also checks attachment and destruction, so a callback that arrives after the screen is
        // gone does nothing.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
