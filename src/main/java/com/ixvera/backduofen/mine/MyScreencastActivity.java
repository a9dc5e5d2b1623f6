/*
 * Shows the user's screencast history in a two-column grid, with the item currently being cast in
 * a header. A popup menu lets the user edit, cast or publish an item, and a header button deletes
 * the whole history. Casting needs NFC and a bound device: with no stored device info, a bind
 * dialog waits for a tag. That tag arrives in onNewIntent and is posted to the shared MyThread
 * worker, whose reply comes back through ReceiveHandler into loadDeviceInfo. Both cast paths scale
 * the item's bitmap to the device size, save it as a PNG to the album and route to the projection
 * screen. dataBean and resource carry the tapped item and its bitmap across these asynchronous
 * steps.
 */
package com.ixvera.backduofen.mine;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.nfc.IUtils;
import com.ixvera.backduofen.base.nfc.MyThread;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.backduofen.base.nfc.utils.LogUtil;
import com.ixvera.backduofen.base.nfc.utils.SpUtils;
import com.ixvera.backduofen.base.nfc.utils.UIUtils;
import com.ixvera.backduofen.mine.adapter.ScreencastAdapter;
import com.ixvera.backduofen.mine.bean.ScreencastModel;
import com.ixvera.backduofen.mine.dialog.MineWorkPopup;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.ucrop.UCrop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的投屏
 */
public class MyScreencastActivity extends BaseActivity {
    /**
     * Filled by the paged history request in loadData; each cell's child views raise the click
     * callbacks set up in onCreate.
     */
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in onStart only when an NFC adapter is present; onResume enables foreground dispatch
     * only when this is non-null.
     */
    private PendingIntent mPendingIntent;

    /**
     * Shows the image of the first entry returned by the "currently casting" request.
     */
    @BindView(R2.id.riv_projecting)
    RadiusImageView rivProjecting;

    @BindView(R2.id.tv_name)
    TextView tv_name;

    @BindView(R2.id.tv_projecting)
    TextView tvProjecting;
    private ScreencastAdapter adapter;
    private BasePopupView basePopupView;
    private ReceiveHandler receiveHandler;
    private DeviceInfo mDeviceInfo;
    private String id_2;

    /**
     * Item of the most recently tapped cell. It is overwritten on every child click and read later
     * by the editor, cast and crop callbacks and by loadDeviceInfo, so all of them act on the last
     * tapped item.
     */
    private ScreencastModel.DataDTO dataBean;
    /**
     * Bitmap Glide loaded for the item being cast. It is kept so loadDeviceInfo can scale and save
     * it once the NFC bind reply arrives after the bind dialog.
     */
    private Bitmap resource;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_screencast;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("我的投屏");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @BindView stay null until this runs, so it must come before recyclerView
        // is used below.
        ButterKnife.bind(this);
        // Two columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ScreencastAdapter();
        recyclerView.setAdapter(adapter);

        loadData();

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Stored before branching so every later callback, including ones that finish
                // after the popup closes, sees this row.
                dataBean = adapter.getData().get(i);
                int id = view.getId();
                if (id == R.id.iv_check) {
                    // 查看

                } else if (id == R.id.iv_work_other) {
                    // 更多
                    MineWorkPopup circlePop = new MineWorkPopup(MyScreencastActivity.this, false);
                    circlePop.setBubbleBgColor(Color.WHITE);
                    circlePop.setBubbleRadius(8);
                    circlePop.setOnCircleOtherClickListener(new MineWorkPopup.OnItemClick() {
                        @Override
                        public void editor() {
                            // 编辑
                            RxPermissions rxPermissions = new RxPermissions(MyScreencastActivity.this);
                            // Storage access is requested first; the editor route runs only when
                            // every requested permission is granted, and a refusal does nothing.
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                    subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                Bundle bundle = new Bundle();
                                                // Concatenating with "" turns the numeric id into
                                                // the String the route expects.
                                                bundle.putString("id", "" + dataBean.collect_id);
                                                bundle.putString("title", dataBean.collect_title);
                                                routeActivity("/design/editor", bundle);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void screen() {
                            // 投屏
                            RxPermissions permission = new RxPermissions(MyScreencastActivity.this);
                            permission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                    subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                // Loads the item's image as a Bitmap, falling back
                                                // to the default banner while loading and on error.
                                                Glide.with(MyScreencastActivity.this).asBitmap().load(dataBean.collect_img)
                                                        .placeholder(R.mipmap.banner_default)
                                                        .error(R.mipmap.banner_default)
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                                                // Three outcomes: no NFC opens the app settings, NFC
                                                                // without a bound device shows the bind dialog, and
                                                                // NFC with a bound device casts at once.
                                                                if (hasNfc(MyScreencastActivity.this)) {
                                                                    MyScreencastActivity.this.resource = resource;
                                                                    if (mDeviceInfo == null) {
                                                                        showNfcBindDialog();
                                                                    } else {
                                                                        // The bitmap goes through BmpUtils.changeBitmap, is
                                                                        // stretched to the bound device's width and height,
                                                                        // and is saved to the album as PNG; its absolute
                                                                        // path is then passed on as configBmpPath.
                                                                        File file = ImageUtils.save2Album(zoomImg2(BmpUtils.changeBitmap(resource), BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight()), Bitmap.CompressFormat.PNG);
                                                                        String path = file.getAbsolutePath();
                                                                        bundle.putString("configBmpPath", path);
                                                                        bundle.putString("title", dataBean.collect_title);
                                                                        bundle.putString("id", "" + dataBean.collect_id);

                                                                        routeActivity("/home/projection_screen", bundle);
                                                                    }
                                                                } else {
                                                                    startAppSettings();
                                                                }
                                                                // The popup is dismissed in every outcome once the
                                                                // bitmap is ready.
                                                                basePopupView.dismiss();
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void release() {
                            // 发布作品
                            routeActivity("/circle/releaseActivity");
                        }
                    });
                    // The popup is anchored to the tapped view.
                    basePopupView = new XPopup.Builder(mActivity).atView(view).watchView(view).asCustom(circlePop);
                    basePopupView.show();
                }
            }
        });

        // Target for replies from the NFC worker; onNewIntent hands it to BaseApplication before
        // each request.
        receiveHandler = new ReceiveHandler(MyScreencastActivity.this);
        // Start is called only while the shared thread is not alive, because calling Thread.start
        // on a running thread throws IllegalThreadStateException.
        if (!MyThread.getInstance().isAlive()) {
            MyThread.getInstance().start();
        }
        // Restores the device info loadDeviceInfo saved as JSON under "info". An empty value
        // leaves mDeviceInfo null, so the next cast shows the bind dialog.
        String string = SpUtils.getStringValue(this, "info", "");
        if (!string.isEmpty()) {
            mDeviceInfo = new Gson().fromJson(string, DeviceInfo.class);
            BaseApplication.setDeviceInfo(mDeviceInfo);
        }
    }

    //放大缩小图片
    private static Bitmap zoomImg2(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Each axis gets its own factor, so the image is stretched to exactly newWidth by
        // newHeight and its aspect ratio is not kept. For example, 800x600 scaled to 400x400 gives
        // scaleWidth 0.5 and scaleHeight of about 0.667.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的Matrix参数
        Matrix matrix = new Matrix();
        // Scaling about the origin keeps the result anchored at the top-left, so it covers the
        // whole new canvas.
        matrix.postScale(scaleWidth, scaleHeight, 0, 0);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        // The target bitmap is RGB_565, so any transparency in the source is dropped when it is
        // drawn.
        Canvas canvas = new Canvas(newbm);
        Paint paint = new Paint();
        canvas.drawBitmap(bm, matrix, paint);
        return newbm;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // hasNfc runs before mNfcAdapter is checked.
        hasNfc(this);
        if (mNfcAdapter != null) {
            // SINGLE_TOP makes a tag scan reuse this running instance, so the tag arrives in
            // onNewIntent instead of a new activity.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null && mPendingIntent != null) {
            // Foreground dispatch gives this activity priority for tag intents. Android allows it
            // only while the activity is resumed, which is why it is paired with the disable call
            // in onPause.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @OnClick({R2.id.rl_back, R2.id.riv_projecting, R2.id.iv_history_det})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            // 返回
            finish();
        } else if (R.id.riv_projecting == id) {
            // 点击去投屏
        } else if (R.id.iv_history_det == id) {
            // 删除全部历史投屏

            List<ScreencastModel.DataDTO> data = adapter.getData();
            // With nothing listed, a toast is shown and no delete request is sent.
            if (data.isEmpty()) {
                toast("暂无历史投屏");
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Joins every aid with commas and no trailing comma; for example, aids 3, 7 and 9 give
            // "3,7,9".
            for (int i = 0; i < data.size(); i++) {
                if (i == data.size() - 1) {
                    stringBuffer.append(data.get(i).aid);

                } else {
                    stringBuffer.append(data.get(i).aid);
                    stringBuffer.append(",");
                }
            }
            // Only the right-hand confirm button sends the delete; the cancel button and the extra
            // click listener do nothing.
            showTwoBtnDialog("提示", "确定要删除所有历史投屏吗?", "取消", "确定", R.color.color_999999, R.color.main_color,
                    0, 0, R.color.color_333333, R.color.color_333333,true, new QuickActivity.IDialogListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            delete(stringBuffer.toString());
                        }
                    },new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
    }

    void loadData() {
        // First request: the entry currently being cast, shown in the header.
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/63469b20358c9"))
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<ScreencastModel.DataDTO>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<ScreencastModel.DataDTO>> result) {
                        // An unsuccessful result switches the header to "no screencast". A
                        // successful but empty list returns early and leaves the header unchanged.
                        if (result.isSucc()) {
                            // 正在投屏列表
                            if (result.data == null || result.data.isEmpty()) {
                                return;
                            }
                            String collect_img = result.data.get(0).collect_img;
                            Glide.with(mActivity).load(collect_img)
                                    .into(rivProjecting);
                            tv_name.setText(result.data.get(0).collect_title);
                            tvProjecting.setVisibility(View.VISIBLE);


                        }else {
                            tv_name.setText("暂无投屏");
                            tvProjecting.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });

        // Second request: a fixed first page of at most 10 history entries; there is no load-more
        // here.
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/634528948ff4f"))
                .addParam("page", 1)
                .addParam("pagesize", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<ScreencastModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<ScreencastModel> result) {
                        // A missing payload returns before the empty-view layout is set.
                        if (result.data == null || result.data.getData() == null) {
                            return;
                        }
                        adapter.addNewData(result.data.getData());
                        adapter.setEmptyView(R.layout.layout_emp_data);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * aid may hold one id or the comma-joined list built in onViewClicked. On success both lists
     * are reloaded through loadData; on failure nothing happens.
     */
    void delete(String aid) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/63462bd3a9ef5"))
                .addParam("aid",aid)
                .addParam("type_type",1)
                .build()
                .postAsync(new ICallback<MyBaseResponse>() {
                    @Override
                    public void onSuccess(MyBaseResponse result) {
                        if (result.isSucc()) {
                            toast("删除成功");
                            loadData();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tags are acted on only while the bind dialog is open; any other scan is ignored.
        if (nfcDialogIsShowing()) {
            dismissNfcDialog();
            Bundle bundle = new Bundle();
            // mTag is forwarded with position 0 to the worker thread as message 0. receiveHandler
            // is registered on BaseApplication before the message is sent so the worker has a
            // reply target.
            bundle.putParcelable("KEY_TAG", mTag);
            bundle.putInt("position", 0);
            BaseApplication.setHandler(receiveHandler);
            UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
        }
    }

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * activity alive; once it has been collected, messages are dropped.
     */
    public static class ReceiveHandler extends Handler {
        WeakReference<MyScreencastActivity> reference;

        public ReceiveHandler(MyScreencastActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MyScreencastActivity activity = reference.get();
            if (activity == null) return;
            // The bind dialog is closed for success and error replies alike.
            activity.dismissNfcDialog();
            // Message 0 carries the device info string for loadDeviceInfo; any other code carries
            // an error text, shown as a long toast on the current activity.
            if (msg.what == 0) {
                String message = (String) msg.obj;
                LogUtil.d(message);
                activity.loadDeviceInfo(message);
            } else {
                ToastUtils.showCustom(AppManager.getAppManager().currentActivity(), (String) msg.obj, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * This relies on screen() having set resource and dataBean before the bind dialog opened.
     */
    public void loadDeviceInfo(String deviceInfo) {
        // A null reply shows the error dialog and does not save or cast anything.
        if (deviceInfo == null) {
            IUtils.showDialogErrorInfo(this);
            return;
        }
        mDeviceInfo = IUtils.loadDeviceInfo(this, deviceInfo);
        // Persisted so onCreate can restore it and later casts skip the bind dialog.
        SpUtils.putStringValue(this, "info", new Gson().toJson(mDeviceInfo));
        BaseApplication.setDeviceInfo(mDeviceInfo);
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    // Same cast steps as in screen(), now using the device size that was just
                    // bound.
                    File file = ImageUtils.save2Album(zoomImg2(BmpUtils.changeBitmap(resource), BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight()), Bitmap.CompressFormat.PNG);
                    String path = file.getAbsolutePath();
                    bundle.putString("configBmpPath", path);
                    bundle.putString("title", dataBean.collect_title);
                    bundle.putString("id", "" + dataBean.collect_id);

                    routeActivity("/home/projection_screen", bundle);

                }
            }
        });


    }

    public File saveFile(Bitmap bmp) {
        // The file goes into the app's external files directory. Its name is ".Material" followed
        // by the current milliseconds and ".png", so it starts with a dot.
        String storage = getExternalFilesDir("") + "/";
        String dirName = ".Material";
        File file = null;
        File appDir = new File(storage + dirName + System.currentTimeMillis() + ".png");
        file = appDir;
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            // Compressed as JPEG at quality 100. The stream is closed only on success; on an
            // IOException the trace is printed and the File is still returned.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri = null;

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    if (resultCode == RESULT_OK) {
                        // UCrop.getOutput gives the cropped image's Uri.
                        resultUri = UCrop.getOutput(data);
                        try {
                            Bundle bundle = new Bundle();
                            String path = resultUri.getPath();
                            LogUtil.d(path);
                            // The stream is opened and closed at once; if the Uri cannot be
                            // opened, the IOException skips the route.
                            InputStream in = getContentResolver().openInputStream(resultUri);
                            if (in != null) in.close();
                            // The cropped path is passed under the key "CropImageActivity",
                            // together with the last tapped item's title and id.
                            bundle.putString("CropImageActivity", path);
                            bundle.putString("title", dataBean.collect_title);
                            bundle.putString("id", "" + dataBean.collect_id);

                            routeActivity("/home/projection_screen", bundle);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 88:
                    // On return from request 88, if NFC is still unavailable the user can reopen
                    // settings or leave this screen.
                    if (!hasNfc(this)) {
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


            }

        }
    }

}
