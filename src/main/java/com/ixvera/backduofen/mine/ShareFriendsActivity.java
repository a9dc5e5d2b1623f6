/*
 * Shows the user's invite code and fetches a share model holding a link and a QR image URL. It
 * then offers two actions: saving a snapshot of the content layout to the photo album, or opening
 * a share dialog that sends the link to WeChat chat or moments, or copies it to the clipboard.
 * loadData fills the data field, and every share callback reads data.url or data.qrcode_url. For
 * that reason the share button refuses to open the dialog until a successful response has stored
 * the model.
 */
package com.ixvera.backduofen.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.popu.ShareGoodsDialog;
import com.ixvera.backduofen.mine.bean.ShareCodeModel;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.share.utils.UMShareUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * ARouter registers this screen under this path, so other modules open it by path rather than by
 * class.
 */
@Route(path = "/mine/invite_share")
public class ShareFriendsActivity extends BaseActivity {

    @BindView(R2.id.ll_title)
    LinearLayout llTitle;
    @BindView(R2.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R2.id.tv_code)
    TextView tv_code;

    @BindView(R2.id.iv_code)
    ImageView ivCode;
    @BindView(R2.id.view_line)
    View viewLine;

    /**
     * Built once in initViewsAndEvents; shown only from the share button after data has been
     * checked for null.
     */
    private ShareGoodsDialog shareGoodsDialog;

    /**
     * Stays null until loadData gets a successful response; the share dialog's callbacks
     * dereference it without their own check.
     */
    private ShareCodeModel data;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_friends;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("分享邀请");
        // software layer so the line's drawable is rendered correctly
        viewLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The invite code text comes from the cached account info, not from the share request, so
        // it appears even if loadData fails.
        tv_code.setText(AccountManger.getInstance().getUserInfo().invite_code);

        loadData();

        // The dialog is created before loadData's response arrives, so its callbacks must read
        // data lazily when clicked instead of capturing values now.
        shareGoodsDialog = new ShareGoodsDialog(this, false, new ShareGoodsDialog.OnShareClickListener() {

            @Override
            public void onWeChatShareClick() {
                UMShareUtils
                        .getInstance()
                        .shareUMWebToWx(ShareFriendsActivity.this, data.url, "邀请好友", "邀请好友", data.qrcode_url,R.mipmap.icon_logo, new UMShareUtils.OnShareInfoListener() {
                            @Override
                            public void onInfo(String msg) {
                            }
                        });
            }

            @Override
            public void onCircleShareClick() {
                UMShareUtils.getInstance().shareUMWebToWxCircle(ShareFriendsActivity.this, data.url, "邀请好友", "邀请好友", data.qrcode_url,R.mipmap.icon_logo, new UMShareUtils.OnShareInfoListener() {
                    @Override
                    public void onInfo(String msg) {
                    }
                });
            }

            // Poster sharing does nothing here; the saved snapshot comes from the save button
            // instead.
            @Override
            public void onPostersShareClick() {

            }

            @Override
            public void onLinkShareClick() {
                StringUtils.copyToClipBoard(ShareFriendsActivity.this,data.url);
                toast("复制成功");
            }
        });

    }

    /**
     * Called once from initViewsAndEvents; a failed request leaves data null, which keeps the
     * share dialog unreachable.
     */
    void loadData(){
        // Only a response with isSucc stores the model and loads the QR image; otherwise a toast
        // reports the failure.
        ProRequest.get(this).setUrl(MineRequestApi.getUrl("/api/v1/5fe465c1a1967")).build().postAsync(new ICallback<MyBaseResponse<ShareCodeModel>>() {
            @Override
            public void onSuccess(MyBaseResponse<ShareCodeModel> data) {
                if (data.isSucc()){
                    // Qualified with the outer class because the callback parameter named data
                    // hides the field.
                    ShareFriendsActivity.this.data = data.data;
                    Glide.with(ivCode).load(data.data.qrcode_url).into(ivCode);
                } else {
                    toast("加载失败");
                }
            }
            @Override
            public void onFail(int code, String msg) {
                toast(msg);
            }
        });
    }


    /**
     * Copies the view's current on-screen size into an ARGB_8888 bitmap, so the view must already
     * be measured; a zero width or height makes createBitmap throw. Example: a 1080x1600 view
     * needs 1080*1600*4 = 6,912,000 bytes.
     */
    public Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Maps a failed save (null file) to an empty string so the caller can test success with
     * isEmpty.
     */
    private String saveBitmap(Bitmap bmp) {
        File file = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.PNG);
        return file == null ? "" : file.getAbsolutePath();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler after super.onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * The annotation uses R2 constants while the branches compare against R ids; both name the
     * same views at runtime.
     */
    @OnClick({R2.id.rl_back, R2.id.tv_save, R2.id.tv_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // Storage permissions are requested on every save click; if they are denied the
            // subscriber does nothing and no toast appears.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Bitmap bitmap = viewConversionBitmap(rl_content);
                                String url = saveBitmap(bitmap);
                                if (!StringUtils.isEmpty(url)) {
                                    toast("保存成功");
                                } else {
                                    toast("保存失败");
                                }
                            }
                        }
                    });
        } else if (id == R.id.tv_share) {
            // Stops the dialog from opening before a successful load, since its callbacks read
            // data.url and data.qrcode_url.
            if (data == null) {
                toast("加载失败");
                return;
            }
            shareGoodsDialog.show();
        }
    }


}
