/*
 * Shows a modal agreement prompt over an Activity and records the user's consent. show() dims the
 * host window, and dismissPopup() restores full alpha and closes the popup; the dismiss listener
 * also calls dismissPopup(), so alpha comes back however the popup closes. Consent proceeds only
 * after the tick image is on, then stores isFirst, closes the popup and calls the
 * OnDiscountListener. Declining closes the activities AppManager tracks. The two links fetch
 * agreement text through getConfig and open it in WebViewActivity.
 */
package com.ixvera.backduofen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.WebViewActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.settings.bean.TreatyBean;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.updater.SpUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

public class PopDeal extends PopupWindow{
    /**
     * Host activity, used for inflation, toasts, SpUtils and starting WebViewActivity, and whose
     * window alpha show() and dismissPopup() change.
     */
    private final Activity context;
    private OnDiscountListener onDiscountListener;
    /**
     * Whether the agreement box is ticked. It starts false, flips on each tap of iv_read and gates
     * the consent button.
     */
    private boolean isSlect;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.cancel_discount)
    TextView cancelDiscount;
    @BindView(R.id.consent_discount)
    TextView consentDiscount;
    @BindView(R.id.iv_read)
    ImageView iv_read;

    public void setOnDiscountListener(OnDiscountListener onDiscountListener) {
        this.onDiscountListener = onDiscountListener;
    }
    //构造方法
    public PopDeal(Activity context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(getLayoutRes(),null);
        setContentView(view);
        // Fills the @BindView fields and wires the @OnClick handler through PopDeal_ViewBinding,
        // so it must run after the layout is inflated.
        ButterKnife.bind(this,view);
        initView();
    }
    private void initView() {
        // A zero ARGB colour is fully transparent, so only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        // Focusable so the popup takes key events, which lets the back key close it.
        setFocusable(true);
        //点击外围不取消弹框
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The back key closes the popup with a plain dismiss; the window's alpha is put back here.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup();
            }
        });
    }
    /**
     * show() dims the host window to 0.6, and this puts alpha back to 1, also after a plain dismiss.
     */
    protected void dismissPopup() {
        WindowManager.LayoutParams l = context.getWindow().getAttributes();
        l.alpha = 1f;
        context.getWindow().setAttributes(l);
        this.dismiss();
    }
    public void show(View parentView, int gravity) {

        // With no anchor it returns before dimming, so the host window is left untouched.
        if (parentView == null)
            return;

        WindowManager.LayoutParams l = context.getWindow().getAttributes();
        // Dims the host window to 60% opacity behind the popup, and dismissPopup() sets it back to
        // 1.
        l.alpha = 0.6f;
        context.getWindow().setAttributes(l);
        showAtLocation(parentView,gravity,0,0);
    }
    @OnClick({R.id.cancel_discount,R.id.consent_discount,R.id.tv_user,R.id.tv_privacy,R.id.iv_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //不同意隐私政策
            case R.id.cancel_discount:
                dismissPopup();
                // Declining never stores isFirst, so the prompt appears again on the next launch.
                AppManager.getAppManager().finishAllActivity();
                break;
            //同意隐私政策
            case R.id.consent_discount:
                // Without the tick, the tap only shows a toast and the popup stays open.
                if (!isSlect) {
                    ToastUtils.show(context, "请阅读并同意《平台用户协议》与《平台隐私协议》");
                    return;
            }

                // With no listener set, nothing is stored and the popup stays open, so the
                // listener must be registered before this tap.
                if (onDiscountListener != null) {
                //记录第一次进入应用的标识
                SpUtils.getInstance(context).putBoolean("isFirst",true);
                dismissPopup();
                // Called after the popup closes, so the host window is already back at full alpha
                // when the next step runs.
                onDiscountListener.onDiscountL();
            }
                break;
            case R.id.iv_read:
                // The image is chosen from the old value before the flag flips. From the start
                // state, the first tap shows the selected image and sets isSlect to true.
                if (isSlect) {
                    iv_read.setImageResource(R.mipmap.ic_check_unselected);
                } else {
                    iv_read.setImageResource(R.mipmap.ic_check_selected);
                }
                isSlect = !isSlect;
                break;
            case R.id.tv_user:
                // Each link sends its own category_id: 15 for tv_user and 23 for tv_privacy.
                getConfig(15);
                break;
            case R.id.tv_privacy:
                getConfig(23);
                break;
        }
    }
    /**
     * Fetches one agreement by category and opens its name and content in WebViewActivity. Null
     * data opens nothing, and a failure shows a short message.
     */
    public void getConfig(int i) {
        // Sends category_id to URL_AGREEMENT_REGISTER. The reply's name goes under the extra key
        // title and its content under link.
        ProRequest.get(context).setUrl(SettingsRequestApi.getUrl(SettingsRequestApi.URL_AGREEMENT_REGISTER))
                .addParam("category_id", i)
                .build()
                .postAsync(new ICallback<MyBaseResponse<TreatyBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<TreatyBean> data) {
                        if (null != data && null != data.data) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", data.data.name);
                            bundle.putString("link", data.data.content);
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        ToastUtils.show(context, "加载失败，请稍后重试");
                    }
                });
    }
    /**
     * Consent callback, fired only from the consent branch after the popup has closed.
     */
    public interface OnDiscountListener {
        void onDiscountL();
    }

    public int getLayoutRes() {
        return R.layout.pop_deal;
    }
}
