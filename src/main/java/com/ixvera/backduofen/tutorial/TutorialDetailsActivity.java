/*
 * Shows one tutorial article: an optional video, title, time and HTML body in a WebView, plus a
 * share menu. The article id and title come from the intent extras; loadData posts the id and
 * fills the views when the response arrives, keeping the response for sharing. initfte configures
 * the WebView that renders the body. The share button builds an article link from the host and the
 * loaded id and offers two WeChat sends and a copy to the clipboard.
 */
package com.ixvera.backduofen.tutorial;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.popu.ShareDialog;
import com.ixvera.backduofen.base.utils.WXHelper;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TutorialDetailsActivity extends BaseActivity {

    @BindView(R2.id.videoView)
    JCVideoPlayerStandard videoView;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    /**
     * Despite the TextView-style name, this is the WebView that renders the article body HTML.
     */
    @BindView(R2.id.tv_desc)
    WebView tvDesc;
    private String articleId;
    /**
     * Response from loadData; stays null until it succeeds, and sharing does nothing until then.
     */
    private TutorialDetailsBean data;
    @BindView(R2.id.iv_share)
    ImageView ivShare;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tutorial_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Assumes the launching intent carries extras; without them getExtras returns null and
        // this line throws.
        articleId = extras.getString("id");
        initTitle(extras.getString("title"));
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.mipmap.icon_shear);
        loadData();
        initfte();
    }

    /**
     * Settings apply to tvDesc only and take effect for the HTML that loadData later passes to it.
     */
    public void initfte(){
        WebSettings webSettings = tvDesc.getSettings();  //webview的设置
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false); //不支持缩放操作
        webSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        webSettings.setBlockNetworkImage(true);  //先阻止加载网络图片
        webSettings.setAllowFileAccess(true); //允许访问文件
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true); //启用DOM存储

        // 以下两种布局都可以自适应
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The second setLayoutAlgorithm call replaces the first, so SINGLE_COLUMN is the algorithm
        // in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Text is drawn at 250 percent of its normal size.
        webSettings.setTextZoom(250);//文字的缩放百分比

        tvDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load clicked links itself instead of handing
                // them to another app.
                return false;
            }
        });
        tvDesc.setWebChromeClient(new WebChromeClient());

        // 允许http和https混合内容
        if (Build.VERSION.SDK_INT > 21) {
            tvDesc.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //恢复加载网络图片
        tvDesc.getSettings().setBlockNetworkImage(false);
        //允许第三方Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(tvDesc, true);
    }
    private void loadData() {
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/5d64a46459991")).addParam("id",articleId).build().postAsync(new ICallback<MyBaseResponse<TutorialDetailsBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<TutorialDetailsBean> data) {
                if (data.data != null) {
                    TutorialDetailsActivity.this.data = data.data;
                    String video_id = data.data.getVideo_id();
                    // With no video id the player is hidden; otherwise the id is passed as the
                    // player's source and playback starts at once.
                    if (TextUtils.isEmpty(video_id)) {
                        videoView.setVisibility(View.GONE);
                    } else {
                        videoView.setUp(video_id,0,"");
                        videoView.startVideo();
                    }
                    tvTitle.setText(data.data.getTitle());
                    tvTime.setText(data.data.getAdd_time());
                    // 追加脚本让正文图片宽度自适应
                    String html=data.data.getBody()+"<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}</script>" ;
                    // Drops the "&amp;zoom=640w" fragment wherever it occurs, e.g.
                    // "a.jpg?w=1&amp;zoom=640w" becomes "a.jpg?w=1".
                    html=html.replace("&amp;zoom=640w", "");
                    // A null base URL means relative links in the body have no page to resolve
                    // against.
                    tvDesc.loadDataWithBaseURL(null,html, "text/html",  "utf-8", null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure only shows the server message; the title, time and body stay empty.
                toast(msg);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity after the base
        // onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.rl_back, R2.id.iv_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.iv_share) {
            // Share is ignored until loadData has stored a response, since the link and texts come
            // from it.
            if (data == null) return;
            // Link is the API host plus the article path, e.g. id 7 gives host +
            // "/xy/article.html?id=7".
            String link_url = HomeRequestApi.getHost() + "/xy/article.html?id="+ data.getId();
            new ShareDialog(this, new ShareDialog.OnShareClickListener() {
                @Override
                public void onWeChatShareClick() {
                    // Sends the article title, synopsis, a fixed thumbnail and the link, with 0 as
                    // the final argument.
                    WXHelper.shareInstance().sendWebMessage(TutorialDetailsActivity.this,data.getTitle(),data.getSynopsis(),"http://media.example/uploads/images/9f/thumb/24dc4a907910262788f62758e1a256.png",link_url,0);
                }

                @Override
                public void onCircleShareClick() {
                    // Same message as the WeChat option; only the final argument differs, 1
                    // instead of 0.
                    WXHelper.shareInstance().sendWebMessage(TutorialDetailsActivity.this,data.getTitle(),data.getSynopsis(),"http://media.example/uploads/images/9f/thumb/24dc4a907910262788f62758e1a256.png",link_url,1);

                }

                @Override
                public void onLinkShareClick() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", link_url);
                    // Puts the article link on the clipboard as plain text.
                    cm.setPrimaryClip(mClipData);
                    toast("复制链接成功");
                }
            }).show();
        }
    }
}
