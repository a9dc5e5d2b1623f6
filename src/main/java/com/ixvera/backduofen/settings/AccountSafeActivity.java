/*
 * Account and security menu. Each row's click opens the matching screen with a Bundle whose int
 * keys tell it which change to perform. The tv_logout row first asks the server for an account
 * state, then chooses between two screens. All row clicks arrive through one handler keyed on the
 * clicked view's id.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.settings.bean.SafeBean;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

@Route(path = "/settings/safe")
public class AccountSafeActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @BindView(R.id.rl_modify_phone)
    RelativeLayout rlModifyPhone;
    @BindView(R.id.rl_modify_pay_pwd)
    RelativeLayout rlModifyPayPwd;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("账号与安全");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler for all four ids; the switch picks the branch by view id, and any other id falls
     * through without action.
     */
    @OnClick({R.id.rl_modify_pwd, R.id.rl_modify_phone, R.id.rl_modify_pay_pwd, R.id.tv_logout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_modify_pwd:
                // modifyType 1 with isModify 1 goes to ChangePassWordActivity, which forwards the
                // same pair to ModifyPwdActivity when its mobile-number row is clicked.
                bundle = new Bundle();
                bundle.putInt("modifyType", 1);
                bundle.putInt("isModify", 1);
                openActivity(ChangePassWordActivity.class, bundle);

                break;
            case R.id.rl_modify_phone:
                bundle = new Bundle();
                // Only modifyType 3 is set here, so this Bundle carries no isModify entry.
                bundle.putInt("modifyType", 3);
                openActivity(ModifyPwdActivity.class, bundle);
                break;
            case R.id.rl_modify_pay_pwd:
                bundle = new Bundle();
                // Same target as the phone row, but with modifyType 2 and isModify 2.
                bundle.putInt("modifyType", 2);
                bundle.putInt("isModify", 2);
                openActivity(ModifyPwdActivity.class, bundle);
                break;
            case R.id.tv_logout:
                ProRequest.get(this)
                        .setUrl(SettingsRequestApi.getUrl("/api/v1/60fa2181a3e84"))
                        .build()
                        .postAsync(true, new ICallback<MyBaseResponse<SafeBean>>() {
                            @Override
                            public void onSuccess(MyBaseResponse<SafeBean> response) {
                                // Two results open ClearAccountActivity: a successful reply with
                                // status -1, or any unsuccessful reply. Any other status opens
                                // ClearAccountStateActivity.
                                if (response.isSucc()) {
                                    SafeBean data=response.data;
                                    if (data.status==-1){
                                        openActivity(ClearAccountActivity.class);
                                    }else{
                                        Bundle bundle=new Bundle();
                                        // The rule text is added under key data only when
                                        // non-empty, so the next screen may receive an empty
                                        // Bundle.
                                        if (!StringUtils.isEmpty(data.rule)) {
                                            bundle.putString("data", data.rule);
                                        }
                                        openActivity(ClearAccountStateActivity.class,bundle);
                                    }
                                }else{
                                    openActivity(ClearAccountActivity.class);
                                }
                            }

                            // Transport failures are silent: no screen opens and no message is
                            // shown.
                            @Override
                            public void onFail(int errorCode, String errorMsg) {

                            }
                        });


                break;
        }
    }

    @Override
    protected void getIntentData(Intent intent) {

    }
}
