/*
 * Shows an about screen. On setup it sets the title, writes the installed app's version name into
 * a text view, then asks the server for the site description and shows it once the reply arrives.
 * Views are bound by ButterKnife in onCreate after the base class setup, and the network reply
 * updates tvContent from its callback.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.settings.bean.AboutUsBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

@Route(path = "/settings/about")
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_show_edition)
    TextView tvShowEdition;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("关于我们");
        try {
            // Reading the package info may throw if the package can't be found; the catch only
            // logs it, so the version line keeps its layout text and the request below still runs.
            tvShowEdition.setText("当前版本" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getAboutContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    public void getAboutContent() {
        ProRequest.get(this)
                .setUrl(SettingsRequestApi.getUrl("/api/v1/60e561cd51d26"))
                .build().postAsync(new ICallback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean response) {
                // A reply with no data leaves the content view as it was, and onFail ignores
                // failures too.
                if (response.data != null) {
                    tvContent.setText(response.data.getWeb_site_description());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }


    /**
     * Reads versionName from this app's own PackageInfo; flags 0 asks for no extra parts.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }
}
