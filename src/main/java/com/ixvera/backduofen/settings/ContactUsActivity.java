/*
 * Shows customer-service contacts fetched from the server and lets the user open the phone dialer
 * with the service number. initViewsAndEvents starts the request. On success, the email, phone, QQ
 * and WeChat fields are filled and the phone number is stored in tel. Tapping the phone row opens
 * a two-button dialog only once tel is set, and its right button opens the dialer.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.ConfigModel;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

/**
 * Registered with ARouter under this path, so the screen can be opened by path instead of by
 * class.
 */
@Route(path = "/settings/contact")
public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_customer_service_telephone)
    TextView tvCustomerServiceTelephone;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;

    /**
     * Service phone from the last successful response. It stays null until then, and a null value
     * makes the phone row's tap do nothing.
     */
    private String tel;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("联系我们");
        getContactContent();
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @OnClick(R.id.tv_customer_service_telephone)
    public void onViewClicked() {
        // A failed request, a response without data, or a null service_phone all leave tel null,
        // so the tap is ignored.
        if (tel != null) {
            showTwoBtnDialog("客服电话", tel, "取消", "立即拨打", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.main_color, true,
                    new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to press call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void leftClick() {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
        }

    }

    public void getContactContent() {
        // Requests the config entries for code "operation". onFail does nothing, so the text views
        // keep their layout defaults when the request fails.
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/5f802beb5cb06")).addParam("code", "operation").build().postAsync(new ICallback<MyBaseResponse<ConfigModel>>() {
            @Override
            public void onSuccess(MyBaseResponse<ConfigModel> data) {
                if (data.data != null) {
                    tvEmail.setText(data.data.kf_email);
                    tel = data.data.service_phone;
                    tvCustomerServiceTelephone.setText(data.data.service_phone);
                    tvQq.setText(data.data.kf_qq);
                    tvWeChat.setText(data.data.service_wechat);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
