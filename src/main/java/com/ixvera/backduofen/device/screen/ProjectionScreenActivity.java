/*
 * Prepares a poster image for an NFC device screen, pushes it to the device and then registers the
 * poster with the server. loadImage picks the source file from intent extras or BmpUtils, dithers
 * it for the device's colour count, stores the result path in mBmpFilePath and previews it. A push
 * puts the tag, that path and isLvl in a Bundle for MyThread, whose replies come back to
 * ReceiveHandler. On success it posts a string on EventBus, and deviceRefreshSucceeded then calls
 * putOn. When no tag is known, an NFC dialog waits, and onNewIntent or the KEY_TAG broadcast sends
 * the push once a tag arrives.
 */
package com.ixvera.backduofen.device.screen;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.nfc.utils.HintDialog;
import com.ixvera.backduofen.base.nfc.MyThread;
import com.ixvera.backduofen.base.nfc.image.BMPConverterUtil;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.backduofen.base.nfc.utils.BroadcastManager;
import com.ixvera.backduofen.base.nfc.utils.LogUtil;
import com.ixvera.backduofen.base.nfc.utils.UIUtils;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/home/projection_screen")
public class ProjectionScreenActivity extends BaseActivity {
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.iv_image)
    ImageView ivImage;
    @BindView(R2.id.tv_content_size)
    TextView tvContentSize;
    @BindView(R2.id.iv_play)
    ImageView ivPlay;
    @BindView(R2.id.recycle)
    RecyclerView recycle;
    @BindView(R2.id.right_title)
    TextView rightTitle;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    /**
     * Created in initViewsAndEvents before loadData runs, so the asynchronous callback finds it
     * set.
     */
    private DeviceAdapter adapter;

    /**
     * Path of the file sent to the device: loadImage sets it to the source file, then replaces it
     * with the converted output. onDestroy deletes whatever it points to at that time.
     */
    String mBmpFilePath;
    /**
     * Receives MyThread's replies. Every send path registers it with BaseApplication.setHandler
     * before queuing a message.
     */
    ReceiveHandler mReceiveHandler;
    /**
     * Loading dialog built in initData and dismissed by ReceiveHandler on every reply.
     */
    QMUITipDialog mQmuiTipDialog;
    /**
     * Built in onStart only when an NFC adapter exists; while it is null, onResume skips
     * foreground dispatch.
     */
    private PendingIntent mPendingIntent;
    private String path;
    /**
     * deviceType and isLvl go to floydSteinberg and are set by the radio group: rb1 gives 1 and
     * true, rb2 gives 0 and true, any other choice gives 1 and false. isLvl is also sent with
     * every push.
     */
    private int deviceType = 1;
    private boolean isLvl = true;//抖动

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_projection_screen;
    }

    private int type;
    /**
     * Poster id from the id extra, sent by putOn; when it is empty, putOn only closes the progress
     * dialog.
     */
    private String id_2;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("投屏");
        rightTitle.setText("规则");
        rightTitle.setTextColor(getResources().getColor(R.color.color_333333));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
        // minimum size first.
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_tips);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightTitle.setCompoundDrawablePadding(10);
        rightTitle.setTypeface(Typeface.DEFAULT_BOLD);
        rightTitle.setTextSize(14);
        rightTitle.setCompoundDrawables(rightDrawable, null, null, null);
        rightTitle.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        id_2 = getIntent().getStringExtra("id");

        RadioButton rb1 = (RadioButton) findViewById(R.id.rb1);
        RadioButton rb2 = (RadioButton) findViewById(R.id.rb2);
        RadioButton rb3 = (RadioButton) findViewById(R.id.rb3);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        // Every change of choice re-runs loadImage. It restarts from the intent's source file, so
        // the preview and the pushed file follow the new deviceType and isLvl.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb1.isChecked()) {
                    deviceType = 1;
                    isLvl = true;
                } else if (rb2.isChecked()) {
                    deviceType = 0;
                    isLvl = true;
                } else {
                    deviceType = 1;
                    isLvl = false;
                }
                loadImage();
            }
        });
        // 加载默认的图片
        initData();
        adapter = new DeviceAdapter();
        recycle.setAdapter(adapter);
        // loadData fills the device list asynchronously; loadImage performs the first conversion
        // and preview with the default radio settings.
        loadData();
        loadImage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Foreground dispatch uses a SINGLE_TOP intent, so this running instance receives the tag
        // here. The tag is also stored on the shared device info so that later pushes can fall
        // back to it.
        mTag = (Tag) intent.getExtras().getParcelable(NfcAdapter.EXTRA_TAG);
        if (BaseApplication.getDeviceInfo() != null) {
            BaseApplication.getDeviceInfo().setmTag(mTag);
        }
        // A push is sent now only if it was waiting on the NFC dialog; a tag read while the dialog
        // is closed is just stored.
        if (nfcDialogIsShowing()) {
            dismissNfcDialog();
            ProgressUtils.showDialog(ProjectionScreenActivity.this, "刷新中...");
            Bundle bundle = new Bundle();
            if (mTag == null) {
                mTag = BaseApplication.getDeviceInfo().getmTag();
            }
            // Every push builds the same Bundle: tag, position 1, the converted file path and
            // isLvl. ReceiveHandler is then made BaseApplication's reply handler before the
            // message with what 0 is queued on MyThread, so the reply reaches this activity.
            bundle.putParcelable("KEY_TAG", mTag);
            bundle.putInt("position", 1);
            bundle.putString("path", mBmpFilePath);
            bundle.putBoolean("isLvl", isLvl);
            //设置返回数据的接收Handler
            BaseApplication.setHandler(mReceiveHandler);
            //发送消息
            UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        hasNfc(this);//判定手机当前的系统版本是否支持NFC通讯
        // Without an adapter, no pending intent is built, and onResume then leaves foreground
        // dispatch off.
        if (mNfcAdapter != null) {
            // The intent reopens this same class with FLAG_ACTIVITY_SINGLE_TOP, so a scanned tag
            // is delivered to onNewIntent of the running instance.
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置处理优于所有其他NFC的处理
        if (mNfcAdapter != null && mPendingIntent != null) {
            // Null filters and tech lists send every discovered tag to this activity while it is
            // in the foreground.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Foreground dispatch has to be turned off before the activity leaves the foreground;
            // onResume turns it back on.
            mNfcAdapter.disableForegroundDispatch(this);
            // The callback returns an empty array, so Beam is offered no URIs.
            mNfcAdapter.setBeamPushUrisCallback(new NfcAdapter.CreateBeamUrisCallback() {
                @Override
                public Uri[] createBeamUris(NfcEvent nfcEvent) {
                    Log.e("api", "createBeamUris: " + nfcEvent.toString());
                    return new Uri[0];
                }
            }, mActivity);
        }
    }


    private void initData() {
        // The handler and dialog are created before any push can start, because every send path
        // and ReceiveHandler use them.
        mReceiveHandler = new ReceiveHandler(this);
        mQmuiTipDialog = HintDialog.loadingDialog(this, "刷屏中.....");
        // 启动线程
        if (!MyThread.getInstance().isAlive()) {
            MyThread.getInstance().start();
        }
        // A KEY_TAG broadcast acts like onNewIntent: if the NFC dialog is waiting, the push is
        // sent with the current tag or the one stored on the device info.
        BroadcastManager.getInstance(this).addAction("KEY_TAG", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("aaaa", "onReceive: ");
                if (nfcDialogIsShowing()) {
                    dismissNfcDialog();
                    ProgressUtils.showDialog(ProjectionScreenActivity.this, "投屏中...");
                    //发送数据到队列
                    Bundle bundle = new Bundle();
                    if (mTag == null) {
                        mTag = BaseApplication.getDeviceInfo().getmTag();
                    }
                    bundle.putParcelable("KEY_TAG", mTag);
                    bundle.putInt("position", 1);
                    bundle.putString("path", mBmpFilePath);
                    bundle.putBoolean("isLvl", isLvl);
                    //设置返回数据的接收Handler
                    BaseApplication.setHandler(mReceiveHandler);
                    //发送消息
                    UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
                }
            }
        });
    }

    /**
     * Requests the first page of 10 devices and appends them to the list. A null response or null
     * data leaves the list unchanged, and failures are ignored.
     */
    private void loadData() {
        ProRequest.get(mActivity)
                .setUrl(HomeRequestApi.getUrl("/api/v1/613eee2283d60"))
                .addParam("page", 1)
                .addParam("pagesize", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<DeviceBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<DeviceBean> response) {
                    if (response != null && response.data != null) {
                            List<DeviceBean.DataBean> data = response.data.getData();
                            adapter.addNewData(data);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }

                });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity.
        ButterKnife.bind(this);
    }


    @OnClick({R2.id.rl_back, R2.id.right_title, R2.id.tv_confirm_screen, R2.id.iv_play})

    public void onViewClicked(View view) {
        int id = view.getId();
//              返回退出
        if (id == R.id.rl_back) {
            finish();
//                修改规则or规则详情
        } else if (id == R.id.right_title) {
            openActivity(ScreenRegularActivity.class);
//                推送
        } else if (id == R.id.tv_confirm_screen) {
            // With no adapter, a toast is shown; with NFC off, settings open. With NFC on, the
            // push goes out at once when NDEF push is enabled, and otherwise only when a tag is
            // known. Without a tag, the NFC dialog waits for one.
            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(mActivity);
            if (defaultAdapter != null) {
                if (defaultAdapter.isEnabled()) {
                    // In this branch the Bundle is sent even if neither mTag nor the device info
                    // holds a tag.
                    if (defaultAdapter.isNdefPushEnabled()) {
                        ProgressUtils.showDialog(ProjectionScreenActivity.this, "投屏中...");
                        Bundle bundle = new Bundle();
                        if (mTag == null) {
                            mTag = BaseApplication.getDeviceInfo().getmTag();
                        }
                        bundle.putParcelable("KEY_TAG", mTag);
                        bundle.putInt("position", 1);
                        bundle.putString("path", mBmpFilePath);
                        bundle.putBoolean("isLvl", isLvl);
                        //设置返回数据的接收Handler
                        BaseApplication.setHandler(mReceiveHandler);
                        //发送消息
                        UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
                    } else {
                        if (mTag == null) {
                            mTag = BaseApplication.getDeviceInfo().getmTag();
                        }
                        // The tag comes from an earlier scan or from the device info; if there is
                        // none, the push waits on the NFC dialog.
                        if (mTag != null) {
                            //nfc标签
                            ProgressUtils.showDialog(ProjectionScreenActivity.this, "投屏中...");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("KEY_TAG", mTag);
                            bundle.putInt("position", 1);
                            bundle.putString("path", mBmpFilePath);
                            bundle.putBoolean("isLvl", isLvl);
                            BaseApplication.setHandler(mReceiveHandler);
                            //发送消息
                            UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
                        } else {
                            //弹出nfc弹框
                            showNfcDialog();
                        }
                    }
                } else {
                    //跳转nfc开启页面
                    startAppSettings();
                }
            } else {
                toast("设备不支持NFC");
            }
        } else if (id == R.id.iv_play) {
            // The preview opens only when path is set, and it receives type 1.
            if (path != null) {
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                bundle.putInt("type", 1);
                routeActivity("/mine/video_preview", bundle);
            }
        }
    }

    //nfc连接成功返回
    @Subscribe
    public void deviceRefreshSucceeded(String code) {
        // Only the exact string that ReceiveHandler posts for what 0 triggers putOn; other String
        // events are ignored.
        if ("设备刷新成功".equals(code)) {
            putOn();
        }
    }

    /**
     * Runs after a successful device refresh and binds poster id_2 on the server. Response code 1
     * toasts success and closes the screen; any other code keeps the screen open and shows the
     * message. The progress dialog shown at push time is closed on every outcome.
     */
    public void putOn() {
//上架绑定设备
        if (StringUtils.isEmpty(id_2)) {
            ProgressUtils.dissDialog();
            return;
        }
        ProRequest.get(mActivity)
                .setUrl(HomeRequestApi.getUrl("/api/v1/63452a8088b89"))
                .addParam("poster_id", id_2)
                .build()
                .postAsync(new ICallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ProgressUtils.dissDialog();
                        if (response.code == 1) {
                            toast("投屏成功");
                            finish();
                        } else {
                            toast("投屏失败 :" + response.msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast("投屏失败 :" + msg);
                        ProgressUtils.dissDialog();
                    }
                });
    }

    // 加载图片
    private void loadImage() {
        // The worker thread only posts a Runnable to the UI thread, so decoding, dithering and
        // file writes all run on the main thread, and ivImage can be set directly.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        BitmapFactory.Options mOptions = new BitmapFactory.Options();
                        // Each run decodes a fresh mutable bitmap at full size, with no reuse of
                        // an earlier bitmap.
                        mOptions.inJustDecodeBounds = false;
                        mOptions.inBitmap = null;
                        mOptions.inMutable = true;
                        Bitmap fm_bitmap = null;
                        // Sources are tried in order: the configBmpPath extra, then the
                        // CropImageActivity extra from the crop screen, then
                        // BmpUtils.getImagePath(). The path is read from the intent on each call,
                        // so a re-run starts from the source and not from the previously converted
                        // file.
                        mBmpFilePath = getIntent().getStringExtra("configBmpPath");
                        if (mBmpFilePath == null) {
                            mBmpFilePath = getIntent().getStringExtra("CropImageActivity");
                            LogUtil.d("22222");
                            if (mBmpFilePath != null) {
                                // The cropped image is scaled to the device width and height from
                                // the shared device info before dithering.
                                fm_bitmap = BitmapFactory.decodeFile(mBmpFilePath, mOptions);
                                //长宽等比缩放
                                fm_bitmap = BmpUtils.zoomBitmapEx(fm_bitmap, BaseApplication.getDeviceInfo()
                                        .getWidth(), BaseApplication.getDeviceInfo().getHeight());
                                // 区分2色和3色
                                if (BaseApplication.getDeviceInfo().getColorCount() == 2) {
                                    //                2色的图转bmp两色
                                    byte[] bwBuffer = BMPConverterUtil.floydSteinberg(fm_bitmap, deviceType, isLvl);
                                    // On two-colour devices, the dithered buffer is saved to
                                    // bw.bmp, which is then converted into fmtempblackwhite.bmp;
                                    // that converted file becomes the path to push.
                                    BmpUtils.saveBmp(fm_bitmap, BmpUtils.getImagePath("bw.bmp"), bwBuffer);
                                    //                复制一份两色的 进行二值化
                                    BmpUtils.Convert24bmpToBlackWithebmp(BmpUtils.getImagePath("bw.bmp"),
                                            BmpUtils.getImagePath("/fmtempblackwhite.bmp"), true);
                                    mBmpFilePath = BmpUtils.getImagePath("/fmtempblackwhite.bmp");
                                } else {
                                    //                3色的图转bmp三色
                                    byte[] bmpBuffer = BMPConverterUtil.floydSteinberg(fm_bitmap, deviceType, isLvl);
                                    // Other colour counts push the dithered file itself.
                                    mBmpFilePath = BmpUtils.getImagePath("floydSteinberg.bmp");
                                    BmpUtils.saveBmp(fm_bitmap, mBmpFilePath, bmpBuffer);
                                }
                            } else {
                                // The 2-colour branch below writes its dithered output to bw.bmp, so
                                // this file stays the source for the next conversion.
                                mBmpFilePath = BmpUtils.getImagePath();
                                // Uses the same scaling and conversion as the crop branch,
                                // starting from BmpUtils' default image path.
                                fm_bitmap = BitmapFactory.decodeFile(mBmpFilePath, mOptions);
                                //长宽等比缩放
                                fm_bitmap = BmpUtils.zoomBitmapEx(fm_bitmap, BaseApplication.getDeviceInfo()
                                        .getWidth(), BaseApplication.getDeviceInfo().getHeight());
                                // 区分2色和3色
                                if (BaseApplication.getDeviceInfo().getColorCount() == 2) {
                                    //                2色的图转bmp两色
                                    byte[] bwBuffer = BMPConverterUtil.floydSteinberg(fm_bitmap, deviceType, isLvl);
                                    BmpUtils.saveBmp(fm_bitmap, BmpUtils.getImagePath("bw.bmp"), bwBuffer);
                                    //                复制一份两色的 进行二值化
                                    BmpUtils.Convert24bmpToBlackWithebmp(BmpUtils.getImagePath("bw.bmp"), BmpUtils.getImagePath("/fmtempblackwhite" +
                                            ".bmp"), true);
                                    mBmpFilePath = BmpUtils.getImagePath("/fmtempblackwhite.bmp");
                                } else {
                                    //                3色的图转bmp三色
                                    byte[] bmpBuffer = BMPConverterUtil.floydSteinberg(fm_bitmap, deviceType, isLvl);
                                    mBmpFilePath = BmpUtils.getImagePath("floydSteinberg.bmp");
                                    BmpUtils.saveBmp(fm_bitmap, mBmpFilePath, bmpBuffer);
                                }
                            }
                            // The preview is decoded from the final file and passed through
                            // changeBitmap1, so it shows what will be pushed rather than the
                            // source.
                            Bitmap mBitmap = BitmapFactory.decodeFile(mBmpFilePath, mOptions);
                            Bitmap bitmap = BmpUtils.changeBitmap1(mBitmap);
                            ivImage.setImageBitmap(bitmap);
                        } else {
                            LogUtil.d("1111");
                            // The config image is decoded without scaling to the device size. Both
                            // colour paths save the dithered result to tp.bmp first.
                            fm_bitmap = BitmapFactory.decodeFile(mBmpFilePath, mOptions);
                            mBmpFilePath = BmpUtils.getImagePath("tp.bmp");
                            if (BaseApplication.getDeviceInfo().getColorCount() == 2) {
                                //                2色的图转bmp两色
                                byte[] bwBuffer = BMPConverterUtil.floydSteinberg(fm_bitmap, deviceType, isLvl);
                                BmpUtils.saveBmp(fm_bitmap, mBmpFilePath, bwBuffer);
                                //                复制一份两色的 进行二值化
                                BmpUtils.Convert24bmpToBlackWithebmp(mBmpFilePath, BmpUtils.getImagePath("/fmtempblackwhite" +
                                        ".bmp"), true);
                                // On two colours, tp.bmp is only an intermediate and
                                // fmtempblackwhite.bmp is pushed; three-colour devices push tp.bmp
                                // itself.
                                mBmpFilePath = BmpUtils.getImagePath("/fmtempblackwhite.bmp");
                            } else {
                                //                3色的图转bmp三色
                                byte[] bmpBuffer = BMPConverterUtil.floydSteinberg(fm_bitmap, deviceType, isLvl);
                                BmpUtils.saveBmp(fm_bitmap, mBmpFilePath, bmpBuffer);
                            }
                            Bitmap mBitmap = BitmapFactory.decodeFile(mBmpFilePath, mOptions);
                            Bitmap bitmap = BmpUtils.changeBitmap1(mBitmap);
                            ivImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * Deletes only the file mBmpFilePath points to, which after loadImage is the converted output;
     * intermediates such as bw.bmp remain. A null path throws inside the try, and the exception is
     * only printed.
     */
    private void deleteTempImage() {
        try {
            File file = new File(mBmpFilePath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteTempImage();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Static, with a weak reference, so queued replies from MyThread do not keep a closed activity
     * alive; a message arriving after the activity is gone is dropped.
     */
    public static class ReceiveHandler extends Handler {
        // 定义对 外部类的弱引用
        WeakReference<ProjectionScreenActivity> reference;

        public ReceiveHandler(ProjectionScreenActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProjectionScreenActivity activity = reference.get();
            if (activity != null) {
                // Both the NFC dialog and the loading dialog close for every reply, whatever its
                // result.
                activity.dismissNfcDialog();
                activity.mQmuiTipDialog.dismiss();
                switch (msg.what) {
                    // what 0 reports a successful device refresh; the progress dialog stays up
                    // until putOn finishes.
                    case 0:
                        EventBus.getDefault().post("设备刷新成功");
                        break;
                    // what 1 does nothing beyond closing the dialogs above.
                    case 1:
                        break;
                    // Any other what is treated as a failure. Its obj must be a String, which is
                    // shown on the current activity after the progress dialog closes.
                    default:
                        ProgressUtils.dissDialog();
                        ToastUtils.showCustom(AppManager.getAppManager().currentActivity(), (String) msg.obj, 1);
                        break;
                }
            }
        }
    }
}
