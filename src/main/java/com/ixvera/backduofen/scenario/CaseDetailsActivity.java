/*
 * Shows one case article chosen by the id in the intent: it fetches the article, plays its video
 * if it has one, and renders its title, time and HTML body in a WebView. The share button needs a
 * logged-in account and loaded data, then offers two WeChat targets or copying the article link.
 * The fetched bean is kept in a field so that sharing can read it later. Back presses go first to
 * the video player, and all videos are released when the activity pauses.
 */
package com.ixvera.backduofen.scenario;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.popu.ShareDialog;
import com.ixvera.backduofen.base.utils.WXHelper;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.tutorial.TutorialDetailsBean;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CaseDetailsActivity extends BaseActivity {
    @BindView(R2.id.web_view)
    WebView webView;
    @BindView(R2.id.video_view)
    JCVideoPlayerStandard videoView;
    @BindView(R2.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.iv_share)
    ImageView ivShare;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * Article id taken from the intent and sent as the detail request parameter.
     */
    private String id;
    /**
     * Stays null until the detail request succeeds; the share click returns early while it is
     * null.
     */
    private TutorialDetailsBean data;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_case_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The extras must be present, since the id and the title are read from them without a
        // check.
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        initTitle(extras.getString("title"));
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.mipmap.icon_shear);
        loadData();
        initfte();
    }

    public void initfte() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持JavaScript
        settings.setUseWideViewPort(true);//将图片调整到适当的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);     //是否支持缩放，是下面那个的前提。
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(true);
        settings.setAllowFileAccess(false);  //不允许访问本地文件
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Overrides the NARROW_COLUMNS setting on the line above, so the layout in effect is
        // SINGLE_COLUMN.
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Text is drawn at 250 percent of its normal size.
        settings.setTextZoom(250);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
                // Returning false lets the WebView load navigated links itself instead of passing
                // them to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        // Mixed-content compatibility mode is only applied from API 22 upward, since the check is
        // SDK_INT > 21.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Network images were blocked earlier in this method; this turns the block off, so images
        // in the body do load.
        webView.getSettings().setBlockNetworkImage(false);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.setAcceptThirdPartyCookies(webView, true);
    }

    private void loadData() {

        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/5d64a46459991"))
                .addParam("id", id)
                .build().postAsync(new ICallback<MyBaseResponse<TutorialDetailsBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<TutorialDetailsBean> response) {
                setData(response.data);
            }

            @Override
            public void onFail(int code, String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Needs a non-null bean. It keeps the bean for sharing, then fills the video, time, title and
     * HTML body from it.
     */
    private void setData(TutorialDetailsBean data) {
        this.data = data;
        String video_id = data.getVideo_id();
        // A non-empty video_id shows the video container, hands the id to the player as its source
        // and starts playback at once; otherwise the container is hidden.
        if (!StringUtils.isEmpty(video_id)) {
            rlVideo.setVisibility(View.VISIBLE);
            videoView.setUp(video_id,
                    0, "");
            videoView.resetProgressAndTime();
            videoView.startVideo();
        } else {
            rlVideo.setVisibility(View.GONE);
        }

        tvTime.setText(data.getAdd_time());
        tvTitle.setText(data.getTitle());
        // A script is appended that stretches every image to full width with proportional height.
        // Then every "&amp;zoom=640w" is stripped from the combined HTML. A null base URL is used.
        webView.loadDataWithBaseURL(null, (data.getBody() + "<script type=\"text/javascript\">" +
                        "var imgs = document.getElementsByTagName('img');" +
                        "for(var i = 0; i<imgs.length; i++){" +
                        "imgs[i].style.width = '100%';" +
                        "imgs[i].style.height = 'auto';" +
                        "}" +
                        "</script>")
                .replace("&amp;zoom=640w", ""), "text/html", "utf-8", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.rl_back, R2.id.iv_share})
    public void onViewClicked(View view) {
        // This local id, the clicked view's id, hides the article id field inside this method.
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.iv_share) {
            // A guest is sent to the login route and no dialog is shown.
            if (!AccountManger.getInstance().isLogin()) {
                routeActivity("/login/login");
                return;
            }

            if (data == null) {
                return;
            }

            // The shared link combines the API host, the article page path and the loaded
            // article's id.
            String url = HomeRequestApi.getHost() + "/xy/article.html?id=" + data.getId();

            ShareDialog shareDialog = new ShareDialog(this, new ShareDialog.OnShareClickListener() {
                @Override
                public void onWeChatShareClick() {
                    // The WeChat and moments handlers send the same title, synopsis, thumbnail and
                    // link, and differ only in the last argument: 0 here and 1 in
                    // onCircleShareClick.
                    WXHelper.shareInstance().sendWebMessage(CaseDetailsActivity.this, data.getTitle(),
                            data.getSynopsis(),
                            "http://media.example/uploads/images/9f/thumb/24dc4a907910262788f62758e1a256.png",
                            url,
                            0);
                }

                @Override
                public void onCircleShareClick() {
                    WXHelper.shareInstance().sendWebMessage(CaseDetailsActivity.this, data.getTitle(),
                            data.getSynopsis(),
                            "http://media.example/uploads/images/9f/thumb/24dc4a907910262788f62758e1a256.png",
                            url,
                            1);
                }

                @Override
                public void onLinkShareClick() {
                    // Copying the link puts the same url on the clipboard and confirms it with a
                    // toast.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", url));
                    toast("复制链接成功");
                }
            });
            shareDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen is left.
        JCVideoPlayer.releaseAllVideos();
    }
}
