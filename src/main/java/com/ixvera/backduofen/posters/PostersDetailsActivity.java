/*
 * Shows the details of one poster and can send its image to an external screen over NFC. Items
 * passed in the launching intent go into a ViewPager, and each page change rewrites id_2 and calls
 * loadData. That request fills the shared data field and, through Glide, the resource bitmap; the
 * like, collection, share, editor and projection actions all read these two fields. Projection
 * runs in this order: the tv_screen click, storage permission checks, an NFC tag delivered to
 * onNewIntent, a reply from the worker thread in ReceiveHandler, then loadDeviceInfo, then a crop
 * or a scaled PNG, and finally ProjectionScreenActivity. Permission and settings screens feed back
 * through onActivityResult and onRequestPermissionsResult, which call autoObtainLocationPermission
 * again.
 */
package com.ixvera.backduofen.posters;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.nfc.IUtils;
import com.ixvera.backduofen.base.nfc.MyThread;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.backduofen.base.nfc.utils.LogUtil;
import com.ixvera.backduofen.base.nfc.utils.SpUtils;
import com.ixvera.backduofen.base.nfc.utils.UIUtils;
import com.ixvera.backduofen.base.popu.ShareDialog;
import com.ixvera.backduofen.device.screen.ProjectionScreenActivity;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.share.utils.UMShareUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.ucrop.UCrop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品详情
 */
@Route(path = "/home/posters")
public class PostersDetailsActivity extends BaseActivity {
    private String title;

    @BindView(R2.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R2.id.iv_posters)
    ImageView ivPosters;
    @BindView(R2.id.tv_like)
    TextView tvLike;
    @BindView(R2.id.tv_release)
    TextView tv_release;      //发布种草文章
    /**
     * Despite its name, this button toggles collection. Clicks call collection(), its icon follows
     * is_collection, and loadData hides it when the poster's user_id matches the logged-in user.
     */
    @BindView(R2.id.iv_share)
    ImageView ivShare;        //收藏
    @BindView(R2.id.right_title)
    TextView rightTitle;
    @BindView(R2.id.tv_creation)
    TextView tv_creation;      //二创
    /**
     * Holds the latest detail response from loadData. It is null until the first successful
     * response. The click handlers check it before calling like, collection or share, and before
     * routing to the editor or release pages.
     */
    private PostersDetailsBean data;
    /**
     * Holds the bitmap Glide decoded from the current detail image URL. saveFile compresses it,
     * and autoObtainLocationPermission returns early while it is still null.
     */
    private Bitmap resource;
    /**
     * Copied from each detail response. A value of 1 hides the tv_creation button; any other value
     * shows it.
     */
    private int is_pc;
    /**
     * 作品id
     */
    private String id_2;
    /**
     * Position in the intent's "data" list that the pager should open on. It defaults to 0.
     */
    private int index;
    private boolean permissionFlag;

    /**
     * nfc信息
     */
    private PendingIntent mPendingIntent;
    /**
     * Bound projection device. It is restored at startup from the JSON cached under "info" or
     * parsed after an NFC bind. While it is null, tapping tv_screen shows the bind dialog instead
     * of projecting.
     */
    private DeviceInfo mDeviceInfo;

    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_posters_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ivShare.setImageResource(R.mipmap.icon_collection_deft);
        // Detail id used by loadData, like, collection and share. onPageSelected replaces it
        // whenever the page changes.
        id_2 = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        int type = getIntent().getIntExtra("type", 0);

        // Null when the activity was started without a list. In that case no adapter is set and
        // only the poster for the "id" extra is loaded.
        List<PostDataBean> data = getIntent().getParcelableArrayListExtra("data");
        index = getIntent().getIntExtra("index", 0);
        PageAdapter adapter;
        if (data != null) {
            List<String> images = new ArrayList<>();
            List<PostDataBean> items = new ArrayList<>();

            // For each bean, takes the first non-empty value among img_url, upload_id and
            // collect_img. A bean with none of them is skipped.
            for (int i = 0; i < data.size(); i++) {
                if (!StringUtils.isEmpty(data.get(i).getImg_url())) {
                    images.add(data.get(i).getImg_url());
                } else if (!StringUtils.isEmpty(data.get(i).getUpload_id())) {
                    images.add(data.get(i).getUpload_id());
                } else if (!StringUtils.isEmpty(data.get(i).getCollect_img())) {
                    images.add(data.get(i).getCollect_img());
                }
                // images grew during this pass only if an image was found, so comparing sizes
                // keeps items index-aligned with the pages. Example: if the second of three beans
                // has no image, there are two pages, and page 1 maps to the third bean.
                if (images.size() > items.size()) {
                    items.add(data.get(i));
                }
            }

            adapter = new PageAdapter(mActivity, images);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Picks the detail id for the new page. A nonzero collect_id wins; otherwise
                    // poster_id is used when id is empty or "0", and id in all other cases. The
                    // details are then fetched again.
                    PostDataBean datas = items.get(position);
                    if (datas.getCollect_id() != 0) {
                        id_2 = String.valueOf(datas.getCollect_id());
                    } else if ("0".equals(datas.getId()) ||
                            StringUtils.isEmpty(datas.getId())) {
                        id_2 = String.valueOf(datas.getPoster_id());
                    } else {
                        id_2 = String.valueOf(datas.getId());
                    }
                    loadData();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Converts the starting index in the full list to a position among the beans that had
            // an image. indexOf depends on PostDataBean equality and returns -1 when that bean was
            // skipped.
            viewPager.setCurrentItem(items.indexOf(data.get(index)));
        }

        initTitle("作品详情");
        // Type 2 swaps the like button for the release button and sets the poster image height to
        // -1, which is LayoutParams.MATCH_PARENT.
        if (type == 2) {
            tvLike.setVisibility(View.GONE);
            tv_release.setVisibility(View.VISIBLE);
            ivPosters.getLayoutParams().height = -1;
        } else {
            tvLike.setVisibility(View.VISIBLE);
            tv_release.setVisibility(View.GONE);
        }
        // Must exist before any NFC reply can arrive, because onNewIntent registers it with
        // BaseApplication for the worker thread to answer through.
        receiveHandler = new ReceiveHandler(this);
        // A Java Thread can be started only once, so the shared MyThread is started only while it
        // is not alive.
        if (!MyThread.getInstance().isAlive()) {
            MyThread.getInstance().start();
        }
        // A device bound earlier is cached as JSON under "info". An empty string means no device,
        // and mDeviceInfo stays null.
        String nfcInfo = SpUtils.getStringValue(this, "info", "");
        if (!nfcInfo.isEmpty()) {
            mDeviceInfo = new Gson().fromJson(nfcInfo, DeviceInfo.class);
            BaseApplication.setDeviceInfo(mDeviceInfo);
            initTitle("作品详情");
        }
        // The first fetch uses the "id" extra. Later fetches come from onPageSelected.
        loadData();
    }

    private void loadData() {
        // user_id is added only when logged in. The per-user flags is_thumbs and is_collection are
        // read from the response. Failures are ignored and the previous data stays in place.
        Map<String, Object> map = new HashMap<>();
        if (AccountManger.getInstance().isLogin()) {
            map.put("user_id", AccountManger.getInstance().getUserId());
        }
        map.put("poster_id", id_2);
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/63437df8dfb7c"))
                .addParams(map).build()
                .postAsync(new ICallback<MyBaseResponse<PostersDetailsBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<PostersDetailsBean> data) {
                        // The reply can arrive after the activity has started finishing, so it
                        // returns before touching any view.
                        if (isFinishing()) {
                            return;
                        }
                        PostersDetailsActivity.this.data = data.data;
                        // A response without a body still replaces data with null. After that, the
                        // click handlers that check data do nothing.
                        if (PostersDetailsActivity.this.data == null) {
                            return;
                        }
                        // The collection button is hidden only when user_id equals the logged-in
                        // user's id. An empty user_id always shows it.
                        if (StringUtils.isEmpty(PostersDetailsActivity.this.data.user_id)) {
                            ivShare.setVisibility(View.VISIBLE);
                        } else {
                            if (PostersDetailsActivity.this.data.user_id.equals(AccountManger.getInstance().getUserId())) {
                                ivShare.setVisibility(View.GONE);
                            } else {
                                ivShare.setVisibility(View.VISIBLE);
                            }
                        }
                        is_pc = PostersDetailsActivity.this.data.getIs_pc();
                        if (is_pc == 1) {
                            tv_creation.setVisibility(View.GONE);
                        } else {
                            tv_creation.setVisibility(View.VISIBLE);
                        }

                        // Content is preferred, and an empty content falls back to the title.
                        // Appending "" turns a null title or content into the text "null".
                        tvInstructions.setText(StringUtils.isEmpty(PostersDetailsActivity.this.data.getContent()) ?
                                PostersDetailsActivity.this.data.getTitle() + "" : PostersDetailsActivity.this.data.getContent() + "");
                        // The same URL is loaded twice. This load keeps a Bitmap in resource for
                        // saving and projection; the next one displays the image in ivPosters with
                        // the banner placeholder and error image.
                        Glide.with(PostersDetailsActivity.this).asBitmap().load(PostersDetailsActivity.this.data.getImg_url())
                                .placeholder(R.mipmap.banner_default)
                                .error(R.mipmap.banner_default)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        PostersDetailsActivity.this.resource = resource;
                                    }
                                });
                        Glide.with(PostersDetailsActivity.this).load(PostersDetailsActivity.this.data.getImg_url())
                                .placeholder(R.mipmap.banner_default)
                                .error(R.mipmap.banner_default)
                                .into(ivPosters);

                        // An is_collection of 0 shows the empty icon; any other value shows the
                        // selected icon.
                        if (PostersDetailsActivity.this.data.getIs_collection() == 0) {
                            ivShare.setImageResource(R.mipmap.icon_collection_deft);
                        } else {
                            ivShare.setImageResource(R.mipmap.icon_collection_select);
                        }

                        // An is_thumbs of 1 tints the top drawable with main_color. Any other
                        // value shows the default icon with the tint cleared. like() repeats this
                        // after a toggle.
                        if (PostersDetailsActivity.this.data.getIs_thumbs() == 1) {
                            setDrawableTop(R.mipmap.icon_likes_details, tvLike);
                            tvLike.setCompoundDrawableTintList(ColorStateList.valueOf(getColor(R.color.main_color)));
                        } else {
                            setDrawableTop(R.mipmap.icon_likes_details_def, tvLike);
                            tvLike.setCompoundDrawableTintList(null);
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * 点赞
     */
    public void like() {
        // Sends the opposite of the current is_thumbs as status (1 sends 0, anything else sends 1)
        // with type 2. Callers check that data is non-null first.
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/5f4a19845938a"))
                .addParam("article_id", id_2)
                .addParam("type", 2)
                .addParam("status", data.getIs_thumbs() == 1 ? 0 : 1).build()
                .postAsync(new ICallback<MyBaseResponse<CollectionDataBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<CollectionDataBean> data) {
                        // The status returned by the server is stored, not the one that was sent,
                        // so the icon follows the server. Only an unlike posts a string event on
                        // EventBus.
                        int status = data.data.getStatus();
                        PostersDetailsActivity.this.data.setIs_thumbs(status);
                        if (status == 0) {
                            toast("取消点赞成功");
                            EventBus.getDefault().post("取消点赞成功");
                        } else {
                            toast("点赞成功");
                        }
                        if (PostersDetailsActivity.this.data.getIs_thumbs() == 1) {
                            setDrawableTop(R.mipmap.icon_likes_details, tvLike);
                            tvLike.setCompoundDrawableTintList(ColorStateList.valueOf(getColor(R.color.main_color)));
                        } else {
                            setDrawableTop(R.mipmap.icon_likes_details_def, tvLike);
                            tvLike.setCompoundDrawableTintList(null);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * 收藏
     */
    public void collection() {
        // Sends only poster_id, and the reply carries no new state. On a successful reply the
        // local is_collection is flipped from its previous value and the icon changes to match.
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/63565a0567bb5"))
                .addParam("poster_id", id_2)
                .build()
                .postAsync(new ICallback<MyBaseResponse>() {
                    @Override
                    public void onSuccess(MyBaseResponse data) {
                        // A reply that is not successful leaves the icon and is_collection
                        // unchanged. Only uncollecting posts the EventBus string event.
                        if (data.isSucc()) {
                            if (PostersDetailsActivity.this.data.getIs_collection() == 1) {
                                toast("取消收藏成功");
                                ivShare.setImageResource(R.mipmap.icon_collection_deft);
                                EventBus.getDefault().post("取消收藏成功");
                                PostersDetailsActivity.this.data.setIs_collection(0);
                            } else {
                                toast("收藏成功");
                                ivShare.setImageResource(R.mipmap.icon_collection_select);
                                PostersDetailsActivity.this.data.setIs_collection(1);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the views of this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After hasNfc, a non-null mNfcAdapter gets a PendingIntent aimed at this same activity
        // with FLAG_ACTIVITY_SINGLE_TOP, so tag intents reach onNewIntent of the running instance.
        hasNfc(this);
        if (mNfcAdapter != null) {
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null && mPendingIntent != null) {
            // Foreground dispatch may be enabled only while the activity is in the foreground, so
            // it pairs with the disable in onPause. The null filters and tech lists route every
            // discovered tag here.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            //关闭前台发布系统
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @OnClick({R2.id.rl_back, R2.id.iv_share, R2.id.tv_share, R2.id.tv_screen,
            R2.id.tv_creation, R2.id.tv_like, R2.id.tv_release
    })
    public void onViewClicked(View view) {
        // Dispatches by view id. tv_release opens the release page without a login check, and
        // rl_back finishes. Every other button requires login and otherwise routes to
        // /login/login.
        int i = view.getId();
        if (i != R.id.tv_release) {
            if (i != R.id.rl_back) {
                if (i == R.id.iv_share) {
                    if (AccountManger.getInstance().isLogin()) {
                        if (data != null) {
                            collection();
                        }
                    } else {
                        routeActivity("/login/login");
                    }
                } else if (i == R.id.tv_share) {
                    if (AccountManger.getInstance().isLogin()) {
                        if (data != null) {
                            share();
                        }
                    } else {
                        routeActivity("/login/login");
                    }
                } else if (i == R.id.tv_screen) {//nfc投屏id
                    if (AccountManger.getInstance().isLogin()) {
                        // Projection needs both NFC and a bound device. Without NFC it opens app
                        // settings; without mDeviceInfo it shows the bind dialog. Otherwise it
                        // asks for storage and continues in requestPermission.
                        boolean b = hasNfc(this);
                        if (b) {
                            if (mDeviceInfo == null) {
                                showNfcBindDialog();
                            } else {
                                RxPermissions rxPermissions = new RxPermissions(this);
                                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                // RxPermissions emits true only when every requested
                                                // permission was granted. A denial does nothing.
                                                if (aBoolean) {
                                                    requestPermission();
                                                }
                                            }
                                        });
                            }
                        } else {
                            startAppSettings();
                        }
                    } else {
                        routeActivity("/login/login");
                    }
                } else if (i == R.id.tv_creation) {
                    if (AccountManger.getInstance().isLogin()) {
                        if (data == null) {
                            return;
                        }
                        // The editor needs MANAGE_EXTERNAL_STORAGE. Without it, a two-button
                        // dialog asks first, and only the right button starts the XXPermissions
                        // request.
                        if (XXPermissions.isGranted(mActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", data.getId());
                            bundle.putString("title", data.getTitle());
                            bundle.putInt("type", 1);
                            routeActivity("/design/editor", bundle);
                        } else {
                            showTwoBtnDialog("使用编辑功能需要获取存储权限,用于获取本地文件,是否授权?", "拒绝", "同意",
                                    new QuickActivity.IDialogListener() {
                                        @Override
                                        public void rightClick() {
                                            XXPermissions.with(mActivity)
                                                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                                    .request(new OnPermissionCallback() {
                                                        @Override
                                                        public void onGranted(List<String> permissions, boolean all) {
                                                            // all is true only when every requested permission
                                                            // was granted, and only then does the editor open
                                                            // with id, title and type 1.
                                                            if (all) {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("id", data.getId());
                                                                bundle.putString("title", data.getTitle());
                                                                bundle.putInt("type", 1);
                                                                routeActivity("/design/editor", bundle);
                                                            }
                                                        }

                                                        @Override
                                                        public void onDenied(List<String> permissions, boolean never) {
                                                            // never means the permission was denied permanently,
                                                            // so the system settings page for these permissions
                                                            // opens. A plain denial does nothing.
                                                            if (never) {
                                                                toast("被永久拒绝授权，请手动授予权限");
                                                                XXPermissions.startPermissionActivity(mActivity, permissions);
                                                            }
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void leftClick() {

                                        }
                                    });
                        }
                    } else {
                        routeActivity("/login/login");
                    }
                } else if (i == R.id.tv_like) {
                    if (AccountManger.getInstance().isLogin()) {
                        if (data != null) {
                            like();
                        }
                    } else {
                        routeActivity("/login/login");
                    }
                }
            } else {
                finish();
            }
        } else {
            if (data == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // Passes the image URL, title and id to the release page under the keys diySrc,
            // diyTitle and diyId.
            bundle.putString("diySrc", data.getImg_url());
            bundle.putString("diyTitle", data.getTitle());
            bundle.putString("diyId", data.getId());
            routeActivity("/circle/releaseActivity", bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 opens the editor only when WRITE_EXTERNAL_STORAGE is among the granted results.
        // A denial of that permission shows a toast; other permissions in the same result are
        // ignored.
        switch (requestCode) {
            case 123:
                for (int i = 0; i < permissions.length; i++) {
                    //获取写SD卡权限，编辑图片
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if (data != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", data.getId());
                                bundle.putString("title", data.getTitle());
                                bundle.putInt("type", 1);
                                routeActivity("/design/editor", bundle);
                            }
                        } else {
                            toast("获取权限失败");
                        }
                    }
                }
                break;
        }
        // PERMISSION_STATUS comes from autoObtainLocationPermission, and full success calls it
        // again so projection continues.
        if (requestCode == PERMISSION_STATUS) {
            // Starts as true only when there is at least one result. An empty grantResults, as on
            // an interrupted request, therefore counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                autoObtainLocationPermission();
            }
        }
    }

    /**
     * 图片缩放
     *
     * @param bm       原图
     * @param newWidth 新图宽
     * @param newHeigh 新图高
     * @return Bitmap
     */
    private static Bitmap zoomImg2(Bitmap bm, int newWidth, int newHeigh) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float sx = (float) newWidth / width;
        // Each axis is scaled separately, so the aspect ratio is not kept. Example: a 1000x500
        // image scaled to 400x300 uses sx 0.4 and sy 0.6.
        float sy = (float) newHeigh / height;
        // 设置缩放比例
        matrix.postScale(sx, sy);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newMap = Bitmap.createBitmap(newWidth, newHeigh, Bitmap.Config.RGB_565);
        // The output is a new bitmap of exactly newWidth by newHeigh in RGB_565, which has no
        // alpha channel and uses 2 bytes per pixel. The source is drawn through the matrix from
        // the origin.
        new Canvas(newMap).drawBitmap(bm, matrix, new Paint());
        return newMap;
    }

    private void share() {
        // The link is the API host plus a fixed H5 path, with id_2 as the id query parameter. Both
        // share actions send title, content and image URL from data, and the third action copies
        // the link.
        String baseShare = HomeRequestApi.getHost() + "/shareh5/#/pages/goods/goodsdetail/goods-detail/index";
        String url = baseShare + "?id=" + id_2;
        ShareDialog shareDialog = new ShareDialog(this, new ShareDialog.OnShareClickListener() {
            @Override
            public void onWeChatShareClick() {
                UMShareUtils.getInstance().shareUMWebToWx(PostersDetailsActivity.this, url,
                        data.getTitle(), data.getContent(),
                        data.getImg_url(),
                        R.mipmap.icon_logo, new UMShareUtils.OnShareInfoListener() {
                            @Override
                            public void onInfo(String s) {

                            }
                        });
            }

            @Override
            public void onCircleShareClick() {
                UMShareUtils.getInstance().shareUMWebToWxCircle(PostersDetailsActivity.this, url,
                        data.getTitle(), data.getContent(),
                        data.getImg_url(),
                        R.mipmap.icon_logo, new UMShareUtils.OnShareInfoListener() {
                            @Override
                            public void onInfo(String s) {

                            }
                        });
            }

            @Override
            public void onLinkShareClick() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", url);
                // Places the share URL on the clipboard as plain text. "Label" is only the clip's
                // description.
                cm.setPrimaryClip(mClipData);
                toast("复制链接成功");
            }
        });
        shareDialog.show();
    }

    /**
     * Receives the NFC worker's reply on the Looper of the thread that created it. The activity is
     * held weakly, so a finished activity can be collected while a reply is still pending.
     */
    public static class ReceiveHandler extends Handler {
        WeakReference<PostersDetailsActivity> reference;

        public ReceiveHandler(PostersDetailsActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PostersDetailsActivity activity = reference.get();
            // If the activity has already been collected, the reply is dropped.
            if (null != activity) {
                activity.dismissNfcDialog();
                // A what of 0 carries the device-info string for loadDeviceInfo. Any other value
                // carries an error message, which is shown as a toast.
                if (msg.what != 0) {
                    // The toast goes to AppManager's current activity, which need not be this one.
                    ToastUtils.showCustom(AppManager.getAppManager().currentActivity(), (String) msg.obj, 1);
                } else {
                    String info = (String) msg.obj;
                    LogUtil.d(info);
                    activity.loadDeviceInfo(info);
                    ToastUtils.show(AppManager.getAppManager().currentActivity(), "绑定成功");
                }
            }
        }
    }

    /**
     * Created in initViewsAndEvents and handed to BaseApplication in onNewIntent just before the
     * tag is sent.
     */
    public ReceiveHandler receiveHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so the condition reads: RESULT_OK, or code 596 with all-files
        // access granted, or code 88. Any other request with a non-OK result is ignored.
        if (resultCode == RESULT_OK || requestCode == 596 && Environment.isExternalStorageManager() || requestCode == 88) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:  //裁剪图片返回
                    if (resultCode == RESULT_OK) {
                        // Opens the cropped output to decode it. The crop's file path, title and
                        // id then go to ProjectionScreenActivity, with the path under
                        // "CropImageActivity". An IOException skips the launch.
                        Uri resultUri = UCrop.getOutput(data);
                        Bundle bundle = new Bundle();
                        Bitmap map = null;
                        try {
                            String path = resultUri.getPath();
                            LogUtil.d(path);
                            try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                                map = BitmapFactory.decodeStream(in);
                            }
                            Intent intent = new Intent(this, ProjectionScreenActivity.class);
                            bundle.putString("CropImageActivity", path);   // 1  缩放裁剪图片
                            bundle.putString("title", this.data.getTitle());
                            bundle.putString("id", this.data.getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 596:
                    // On API 30 and later, projection needs all-files access. If it is still
                    // missing, the settings page opens again with the same code. Older versions go
                    // straight to autoObtainLocationPermission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) { //判断是否有这个权限
                            Log.d("权限判断--------》", "含有权限");
                            autoObtainLocationPermission();
                        } else {
                            Log.d("权限判断--------》", "获取权限失败");
                            //若没有权限，跳转到设置界面让用户手动开启
                            Intent intentPermission = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intentPermission.setData(uri);
                            startActivityForResult(intentPermission, 596);
                        }
                    } else {
                        autoObtainLocationPermission();
                    }
                    break;
                case 88:
                    // Runs after returning from settings. If NFC is still off, the dialog offers
                    // settings again, and Cancel finishes the activity.
                    boolean b = hasNfc(this);
                    if (!b) {
                        showTwoDialog("提示", "本应用需要打开NFC功能才能投屏,请点击设置去开启NFC功能", "取消", "设置", new QuickActivity.IDialogListener() {
                            @Override
                            public void rightClick() {
                                startAppSettings();
                            }

                            @Override
                            public void leftClick() {
                                finish();
                            }
                        });
                    }
                    break;
                default:
                    // Any other accepted code, meaning RESULT_OK with an unlisted request, retries
                    // projection.
                    autoObtainLocationPermission();
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // An NFC intent is used only while the bind dialog is showing. The tag in mTag and
        // position 0 go to MyThread's handler, which replies through receiveHandler, registered
        // just before the send.
        boolean b = nfcDialogIsShowing();
        if (b) {
            dismissNfcDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_TAG", mTag);
            bundle.putInt("position", 0);
            BaseApplication.setHandler(receiveHandler);
            UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
        }
    }

    /**
     * 有存储权限时缩放图片并投屏，否则申请存储权限
     */
    private void autoObtainLocationPermission() {
        // Needs both read and write storage. With both, it converts resource with
        // BmpUtils.changeBitmap, scales it to the device size, saves it as a PNG in the album and
        // passes the path as "configBmpPath". Without both, it asks using PERMISSION_STATUS, and
        // onRequestPermissionsResult calls back here on success.
        int checkSelfPermission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkSelfPermission_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkSelfPermission_write == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission_read == PackageManager.PERMISSION_GRANTED) {
            Bundle bundle = new Bundle();         // 1  缩放裁剪图片
            Intent intent = new Intent(this, ProjectionScreenActivity.class);
            // Returns silently while the Glide bitmap has not arrived yet. The Bundle and Intent
            // created above are dropped.
            if (resource == null) {
                return;
            }
            Bitmap bitmap = BmpUtils.changeBitmap(resource);
            // The width and height come from the device set on BaseApplication at startup or at
            // bind time. Example: a 400x300 device yields a 400x300 image, whatever the poster's
            // own proportions.
            bitmap = zoomImg2(bitmap, BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight());
            File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
            bundle.putString("configBmpPath", file.getAbsolutePath());
            bundle.putString("title", data.getTitle());
            bundle.putString("id", data.getId());
            intent.putExtras(bundle);
            startActivity(intent);
            // Set after the projection screen starts.
            permissionFlag = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, PERMISSION_STATUS);
        }
    }

    private void requestPermission() {

        // On API 30 and later, a missing all-files access opens its settings page with code 596,
        // and onActivityResult resumes from there. In every other case the flow goes directly to
        // autoObtainLocationPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                autoObtainLocationPermission();
            } else {
                Intent intentPermission = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intentPermission.setData(uri);
                startActivityForResult(intentPermission, 596);
            }
        } else {
            autoObtainLocationPermission();
        }
    }

    /**
     * Request code shared by autoObtainLocationPermission and onRequestPermissionsResult.
     */
    private int PERMISSION_STATUS = 111;

    public void loadDeviceInfo(String url) {
        // A null reply from the worker shows an error dialog, and nothing is stored.
        if (url == null) {
            IUtils.showDialogErrorInfo(this);
            return;
        }

        // The parsed info is cached as JSON under "info", the same key initViewsAndEvents reads at
        // startup, and is also set on BaseApplication for later size lookups.
        mDeviceInfo = IUtils.loadDeviceInfo(this, url);
        SpUtils.putStringValue(this, "info", new Gson().toJson(mDeviceInfo));
        BaseApplication.setDeviceInfo(mDeviceInfo);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Once storage is granted, the current bitmap is saved and its path
                            // passed to IUtils.uCrop. A crop result, if one comes back, is handled
                            // in onActivityResult under UCrop.REQUEST_CROP.
                            IUtils.uCrop(PostersDetailsActivity.this,
                                    saveFile().getAbsolutePath());
                        }
                    }
                });
    }

    public File saveFile() {
        // Creates a new file in the app's external files directory, named with the current time in
        // milliseconds, so each call makes a separate file.
        String saveName = getExternalFilesDir("") + "/.Material" + System.currentTimeMillis() + ".png";
        File file = new File(saveName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // The bytes are written as JPEG at quality 100, although the name ends in .png. An
            // IOException is only printed, and the File is returned whether or not the write
            // completed.
            resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public File saveFile(Bitmap bitmap) {
        String saveName = getExternalFilesDir("") + "/.Material" + System.currentTimeMillis() + ".png";
        File file = new File(saveName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
