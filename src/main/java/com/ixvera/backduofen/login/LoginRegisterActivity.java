/*
 * Entry screen reached through the "/login/login" route that makes the user accept the terms
 * before going to phone login. isAgree starts false and is flipped by tapping either the tips text
 * or the check icon, each of which also swaps the icon. The sign button opens LoginActivity only
 * while isAgree is true and shows a reminder toast otherwise. The two document links call
 * getConfig with different category ids and show the fetched content in WebViewActivity.
 */
package com.ixvera.backduofen.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;

import com.ixvera.backduofen.LoginRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.WebViewActivity;
import com.ixvera.backduofen.base.bean.TreatyBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

/**
 * 描述: 注册登录动态选择
 */
@Route(path = "/login/login")
public class LoginRegisterActivity extends BaseActivity {
    @BindView(R2.id.tv_sign)
    TextView tv_sign;
    @BindView(R2.id.tv_tips)
    TextView tv_tips;
    @BindView(R2.id.iv_agree_check)
    ImageView iv_agree_check;
    @BindView(R2.id.tv_private)
    TextView tv_private;
    @BindView(R2.id.tv_user)
    TextView tv_user;
    /**
     * Starts unchecked, so the user must tap the checkbox or tips text once before the sign button
     * will proceed.
     */
    private boolean isAgree = false;
    /**
     * click exit times
     */
    private long exitTime;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAgree){
                    openActivity(LoginActivity.class);
                    // Finishing here means back from LoginActivity does not return to the
                    // agreement screen.
                    finish();
                }else {
                    toast("请阅读并同意《用户协议》和《隐私政策》");
                }
            }
        });

        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree){
                    // The icon is chosen from the old value before the flip, so it ends up
                    // matching the new state: agreed shows ic_login4 and not agreed shows
                    // ic_loging_off.
                    iv_agree_check.setImageResource(R.mipmap.ic_loging_off);
                }else {
                    iv_agree_check.setImageResource(R.mipmap.ic_login4);
                }
                isAgree = !isAgree;
            }
        });
        // Same toggle as the tips text, so tapping either view flips the same flag and icon
        // together.
        iv_agree_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree){
                    iv_agree_check.setImageResource(R.mipmap.ic_loging_off);
                }else {
                    iv_agree_check.setImageResource(R.mipmap.ic_login4);
                }
                isAgree = !isAgree;
            }
        });
        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested category decides which document comes back; the mapping of ids is
                // noted on getConfig.
                getConfig(23);
            }
        });

        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfig(15);
            }
        });
    }

    /*用户协议 15 ;隐私政策 23*/
    public void getConfig(int category_id) {
        // The response name becomes the page title, and its content is passed as "link". Nothing
        // opens when the response or its data is null, and a failure shows a short message.
        ProRequest.get(mActivity).setUrl(LoginRequestApi.getUrl("/api/v1/5d63befcb25d9"))
                .addParam("category_id", category_id)
                .build()
                .postAsync(new ICallback<MyBaseResponse<TreatyBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<TreatyBean> data) {
                        if (data != null && data.data != null) {
                            TreatyBean dataBean = data.data;
                            Bundle bundle = new Bundle();
                            bundle.putString("title", dataBean.name);
                            bundle.putString("link", dataBean.content);
                            openActivity(WebViewActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFail(int i, String abNetData) {
                        toast("加载失败，请稍后重试");
                    }
                });
    }



}
