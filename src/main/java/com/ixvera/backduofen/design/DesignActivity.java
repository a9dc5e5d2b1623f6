/*
 * Runs a poster editor in which the user stacks image, animated-zip and text stickers inside a
 * container of fixed aspect ratio. The user can reorder, lock, copy and replace stickers, then
 * save, preview, download or share the poster, or send it to an NFC-bound display device. The
 * canvas is filled from one of three sources: a server poster (loadEcho, once storage permission
 * is granted), the SharedPreferences copy written on state save or share, or pickers and a text
 * template. save() turns the container's children into a JSON array in layer order, and
 * echoStickerData rebuilds views from such an array one entry at a time, scaled by ratio. The
 * selected sticker lives in stickerView and is the shared target of every toolbar action and of
 * the text and image edit results.
 */
package com.ixvera.backduofen.design;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.DesignRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.bean.FileBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.nfc.IUtils;
import com.ixvera.backduofen.base.nfc.MyThread;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.picture.selectgvimage.GlideEngine;
import com.ixvera.backduofen.base.nfc.utils.LogUtil;
import com.ixvera.backduofen.base.nfc.utils.SpUtils;
import com.ixvera.backduofen.base.nfc.utils.UIUtils;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.base.popu.ShareDialog;
import com.ixvera.backduofen.base.utils.DownloadUtils;
import com.ixvera.backduofen.base.utils.WXHelper;
import com.ixvera.backduofen.base.widget.sticker.DrawableSticker;
import com.ixvera.backduofen.base.widget.sticker.Sticker;
import com.ixvera.backduofen.base.widget.sticker.StickerView;
import com.ixvera.backduofen.base.widget.sticker.TextDrawable;
import com.ixvera.backduofen.design.adapter.DesignSelectAdapter;
import com.ixvera.backduofen.design.adapter.ImageSelectAdapter;
import com.ixvera.backduofen.design.bean.EaseVoiceRecorder;
import com.ixvera.backduofen.design.bean.EventColorBean;
import com.ixvera.backduofen.design.bean.LibDataBean;
import com.ixvera.backduofen.design.bean.PostersBean;
import com.ixvera.backduofen.design.bean.RefreshFontEvent;
import com.ixvera.backduofen.design.bean.TextFontBean;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.DialogUtils;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.ucrop.UCrop;
import com.pritaro.subtitles.SubtitlesEditViewContainer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zeroturnaround.zip.ZipException;

/**
 * Editor activity reached through the router path above. The bound views are the toolbar tabs, the
 * action buttons and the panels; setDeft hides the panels before any one of them is shown again.
 */
@Route(path = "/design/editor")
public class DesignActivity extends BaseActivity {

    private static final String TAG = DesignActivity.class.getSimpleName();
    @BindView(R2.id.tv_edit)
    TextView tvEdit;
    @BindView(R2.id.tv_modify)
    TextView tvModify;
    @BindView(R2.id.tv_add)
    TextView tvAdd;
    @BindView(R2.id.tv_mine)
    TextView tvMine;
    /**
     * Back button in the title bar. Its click goes through black(), which asks for confirmation
     * while isSave is false.
     */
    @BindView(R2.id.iv_black)
    TextView ivBlack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_complete)
    TextView tvComplete;
    @BindView(R2.id.tv_on_a_layer)
    TextView tvOnALayer;
    @BindView(R2.id.tv_next_layer)
    TextView tvNextLayer;
    @BindView(R2.id.tv_material_librar)
    TextView tvMaterialLibrar;
    @BindView(R2.id.tv_characters)
    TextView tvCharacters;
    @BindView(R2.id.tv_audio)
    TextView tvAudio;
    @BindView(R2.id.tv_picture)
    TextView tvPicture;
    @BindView(R2.id.tv_add_data)
    TextView tvAddData;
    @BindView(R2.id.tv_add_image)
    TextView tvAddImage;
    @BindView(R2.id.tv_editor)
    TextView tvEditor;
    @BindView(R2.id.tv_delete)
    TextView tvDelete;
    @BindView(R2.id.tv_copy)
    TextView tvCopy;
    @BindView(R2.id.tv_lock)
    TextView tvLock;
    @BindView(R2.id.tv_fixed)
    TextView tvFixed;
    /**
     * Root layout. It is listed in the click binding, but its branch in onViewClicked does
     * nothing.
     */
    @BindView(R2.id.fl_root)
    RelativeLayout flRoot;
    @BindView(R2.id.recycle_data)
    RecyclerView recycleData;
    @BindView(R2.id.ll_select_data)
    LinearLayout llSelectData;
    @BindView(R2.id.recycle_image)
    RecyclerView recycleImage;
    @BindView(R2.id.ll_select_image)
    LinearLayout llSelectImage;
    @BindView(R2.id.ll_control)
    LinearLayout llControl;
    @BindView(R2.id.ll_control_delete)
    LinearLayout llControlDelete;
    @BindView(R2.id.ll_bottom_title)
    LinearLayout llBottomTitle;
    /**
     * Holds every StickerView. Its child order is the layer order that save() writes and that the
     * layer buttons rearrange. Its stickerViews list must stay index-aligned with the children.
     */
    @BindView(R2.id.subtitles_container)
    SubtitlesEditViewContainer subtitlesEditViewContainer;
    @BindView(R2.id.ll_title)
    RelativeLayout llTitle;
    /**
     * Spacer whose height init() sets to the status bar height plus 10dp, so the title bar clears
     * the status bar.
     */
    @BindView(R2.id.view_bot)
    View tabView;
    /**
     * Currently selected sticker view. It is null until a sticker is touched and again after
     * delete(). Every toolbar action checks it first and shows a "select material" toast when it
     * is null.
     */
    private StickerView stickerView;
    private DesignSelectAdapter selectAdapter;
    private ImageSelectAdapter imageSelectAdapter;
    /**
     * Scale from server poster coordinates to container pixels, which loadEcho sets to container
     * width divided by poster width. It stays 1.0 on restore from saved state, because save()
     * already stores container pixels.
     */
    private double ratio = 1.0;
    /**
     * Sticker JSON array text of the poster fetched by loadEcho.
     */
    private String cdr_json;
    /**
     * Poster id from the launching intent. When it is set, loadEcho fetches that poster and
     * uploadPosters may send it back as the id to update.
     */
    private String id_2;
    /**
     * Voice track: either the poster's remote voice_url or a local path. uploadPosters reuses the
     * server voice id only when this starts with http, and uploads it otherwise.
     */
    private String audioPath;
    /**
     * Created in initViewsAndEvents and stopped and cleared in onDestroy. It plays the poster
     * voice on load and on restore.
     */
    private EaseVoiceRecorder recorder;
    /**
     * Title dialog built by showTitleDialog. It is kept in a field so showButton can dismiss it
     * when a sticker is touched.
     */
    private Dialog centerDialog;
    /**
     * Last text sticker that was double-tapped to open the text editor.
     */
    private Sticker sticker;
    /**
     * Finishing dialog from showComplete. It is kept so updata and showButton can dismiss it
     * later.
     */
    private Dialog completeDialog;
    private TextView textView;
    /**
     * Launch type from the intent, -1 when the extra is absent. uploadPosters sends the poster id
     * only while this is still -1.
     */
    private int type;
    /**
     * Blocks the unsaved-changes prompt in black(). It is set when saving or projecting starts and
     * cleared on upload or request failure.
     */
    private boolean isSave = false;
    private boolean isShear = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_design;
    }

    /**
     * Writes the current sticker JSON, title and voice path both to the Bundle and to
     * SharedPreferences. On recreation, initViewsAndEvents reads the SharedPreferences copies, not
     * the Bundle.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);


        outState.putString("data", save().toString());
        outState.putString("title", tvTitle.getText().toString());

        // save() runs again here, which also rebuilds textSet and imageSet. The stored string uses
        // the same keys that the share button writes.
        SPUtils.getInstance().put(this, "save_data", save().toString());
        SPUtils.getInstance().put(this, "save_title", tvTitle.getText().toString());

        if (!StringUtils.isEmpty(audioPath)) {
            SPUtils.getInstance().put(this, "save_path", audioPath);
        } else {
            SPUtils.getInstance().put(this, "save_path", "");
        }
        Log.e(TAG, "onSaveInstanceState: ");
        if (!StringUtils.isEmpty(audioPath)) {
            outState.putString("audioPath", audioPath);

        }
    }

    /**
     * aspectRatioWidth and aspectRatioHeigh are screen size divided by container size on each
     * axis, computed at the end of init().
     */
    private double aspectRatio;
    private double aspectRatioWidth;
    private double aspectRatioHeigh;


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Copy of the restore Bundle passed to initViewsAndEvents; its null-ness selects restore over
     * a fresh start.
     */
    private Bundle savedInstanceState;

    /**
     * Receives the result of an NFC card read from MyThread. It holds the activity only through a
     * WeakReference, so a queued message does not keep a closed editor reachable, and it drops
     * messages once the activity is gone.
     */
    public static class ReceiveHandler extends Handler {

        WeakReference<DesignActivity> reference;

        public ReceiveHandler(DesignActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DesignActivity activity = reference.get();
            if (activity != null) {
                //取消等待框
                activity.dismissNfcDialog();
                //判断是否有数据返回，如果有根据是否有自己的数据进行回调
                if (msg.what != 0) {
                    // A non-zero what carries error text in obj. It is toasted on whichever
                    // activity is in front, not necessarily this one.
                    ToastUtils.showCustom(AppManager.getAppManager().currentActivity(), (String) msg.obj, 1);
                } else {
                    // A what of 0 carries the card's data string, which loadDeviceInfo parses into
                    // device info before opening the projection screen.
                    String str = (String) msg.obj;
                    LogUtil.d(str);
                    activity.loadDeviceInfo(str);
                    //这个str就是你拿到的nfc卡内数据
                }
            }
        }
    }


    /**
     * Result of uploadFile. onSuccess gets the stored server path and numeric id of the first
     * uploaded file. onFail covers both a transport failure and a response code other than 1.
     */
    public interface UploadFileListener {
        void onSuccess(String file, int id);

        void onFail();
    }

    /**
     * Sets up the screen after init() sizes the container. Two horizontal pickers (library
     * materials and local photos) turn tapped entries into stickers. The canvas is then filled
     * from saved state, from the poster named in the intent, or from a single intent image.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        this.savedInstanceState = savedInstanceState;
        init();
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so the recorder's posts run on the UI thread.
        recorder = new EaseVoiceRecorder(new Handler());

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        recycleData.setLayoutManager(manager1);
        selectAdapter = new DesignSelectAdapter(R.layout.item_design_select);
        selectAdapter.setShowDelete(true);
        recycleData.setAdapter(selectAdapter);
        selectAdapter.setEmptyView(R.layout.layout_no_data_text);
        selectAdapter.setOnDeleteClickListener(new DesignSelectAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(LibDataBean.DataBean messageListBean, int position) {
                // Removing the last library entry closes the empty panel and returns the toolbar
                // to the add tab, the same state delete() leaves behind.
                selectAdapter.remove(messageListBean);
                if (selectAdapter.getData().isEmpty()) {
                    Log.e(TAG, "onDeleteClick: 1");
                    setDeft();
                    tvAdd.setTextColor(Color.parseColor("#313D42"));
                    tvAdd.setBackgroundResource(R.drawable.shape_313d42_5);

                    llBottomTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick(LibDataBean.DataBean messageListBean, int position) {

                String material_url = messageListBean.getMaterial_url();
                String id = messageListBean.getId();
                // Only urls ending in .zip are treated as frame archives: DownZip fetches and
                // unpacks them, and the sorted frame paths become one animated sticker. Any other
                // url is loaded by Glide as a single image sticker.
                if (material_url.endsWith(".zip")) {
                    DownZip(material_url, new OnFileDown() {
                        @Override
                        public void onFile(List<String> strings) {

                            // The download completes asynchronously, and by then the activity may
                            // be closing. Adding views to a finishing activity would have no
                            // effect, so the frames are dropped.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            addImageView(strings, material_url, id);
                        }
                    });
                } else {
                    addImageView(material_url, id);

                }

            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recycleImage.setLayoutManager(manager);
        imageSelectAdapter = new ImageSelectAdapter();
        imageSelectAdapter.setShow(true);
        recycleImage.setAdapter(imageSelectAdapter);
        imageSelectAdapter.setEmptyView(R.layout.layout_no_data_text);
        imageSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The delete icon removes the photo from the picker only. When the list becomes
                // empty, the toolbar returns to the add tab with the title bar visible.
                if (view.getId() == R.id.iv_lib_delete) {
                    imageSelectAdapter.remove(imageSelectAdapter.getData().get(position));
                    if (imageSelectAdapter.getData().isEmpty()) {
                        Log.e(TAG, "onItemChildClick: 3");

                        setDeft();
                        tvAdd.setTextColor(Color.parseColor("#313D42"));
                        tvAdd.setBackgroundResource(R.drawable.shape_313d42_5);
                        llBottomTitle.setVisibility(View.VISIBLE);
                        llTitle.setVisibility(View.VISIBLE);
                    }
                } else if (view.getId() == R.id.iv_src) {


                    // The progress dialog opens before the upload and is dismissed in both upload
                    // callbacks.
                    ProgressUtils.showDialog(DesignActivity.this, "");
                    ImageItem object = imageSelectAdapter.getData().get(position);

                    if (object != null) {
                        // The first non-empty path wins in this order: crop output, original path,
                        // filter result, last filter result. An edited image is therefore uploaded
                        // in place of the original.
                        String cropUrl = object.getCropUrl();
                        if (StringUtils.isEmpty(cropUrl)) {
                            cropUrl = object.getPath();
                        }
                        if (StringUtils.isEmpty(cropUrl)) {
                            cropUrl = object.getImageFilterPath();
                        }
                        if (StringUtils.isEmpty(cropUrl)) {
                            cropUrl = object.getLastImageFilterPath();
                        }

                        String finalRealPath = cropUrl;


                        // The upload runs on a fresh thread. Both outcomes hop back with
                        // runOnUiThread before touching views or the progress dialog.
                        new Thread() {
                            @Override
                            public void run() {
                                uploadFile(finalRealPath, new UploadFileListener() {
                                    @Override
                                    public void onSuccess(String file, int id) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The sticker gets the server path and id returned
                                                // by the upload, not the local file. save()
                                                // therefore records a url that loadEcho can fetch
                                                // later, and imageSet receives the id.
                                                addImageView(file, String.valueOf(id));
                                                ProgressUtils.dissDialog();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressUtils.dissDialog();
                                                toast("上传失败");
                                            }
                                        });
                                    }
                                });
                            }
                        }.start();


                    }


                    Log.e(TAG, "onItemChildClick: 4");
                    llTitle.setVisibility(View.VISIBLE);
                }
            }
        });


        // Restore path: the sticker JSON, title and voice path come from SharedPreferences, and
        // the voice restarts if one was saved. ratio stays 1.0, which matches coordinates that
        // save() wrote in container pixels.
        if (savedInstanceState != null) {
            echo((String) SPUtils.getInstance().get(this, "save_data", ""));
            String str = (String) SPUtils.getInstance().get(this, "save_title", "我的创作");
            tvTitle.setText(str);
            audioPath = (String) SPUtils.getInstance().get(this, "save_path", "");
            if (!StringUtils.isEmpty(audioPath)) {
                recorder.playVoice(this, audioPath);
            }
        } else {
            id_2 = getIntent().getStringExtra("id");
            Log.e(TAG, "initViewsAndEvents: " + id_2);
            // Read before the branch so uploadPosters can tell whether the editor was opened with
            // a type; -1 means none.
            type = getIntent().getIntExtra("type", -1);
            if (!StringUtils.isEmpty(id_2)) {


                String title = getIntent().getStringExtra("title");
                tvTitle.setText(title);
                // Request 123 is answered in onRequestPermissionsResult, which calls loadEcho only
                // when WRITE_EXTERNAL_STORAGE is granted. Until then the poster is not fetched.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.WRITE_APN_SETTINGS,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                        },
                        123);

            } else {
                // Without a poster id, an optional image extra is placed as one sticker with an
                // empty id. save() then writes an empty url_id and leaves imageSet unchanged for
                // it.
                String image = getIntent().getStringExtra("image");

                if (!StringUtils.isEmpty(image)) {
                    addImageView(image, "");
                }

            }
        }
    }

    /**
     * Prepares shared state in this order: status bar spacer, storage permission flow, NFC reply
     * handler and worker thread, cached device info, and container size. The container is fitted
     * as a 240:360 box inside the available width (screen width less 20dp) and the full screen
     * height.
     */
    private void init() {
        ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
        // The new height is written straight into the existing LayoutParams object; no
        // setLayoutParams call follows.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(mActivity) + DensityUtil.dp2px(10);

        EventBus.getDefault().post("关闭");

        requestPermission();
        receiveHandler = new ReceiveHandler(this);
        // MyThread is a process-wide worker, so it is started only when it is not already running.
        if (!MyThread.getInstance().isAlive()) {
            MyThread.getInstance().start();
        }
        // loadDeviceInfo caches the device info as JSON under info. When present, it becomes
        // mDeviceInfo and the app-wide device info, so the projection button skips the NFC bind
        // dialog.
        String info = SpUtils.getStringValue(this, "info", "");
        if (!info.isEmpty()) {
            mDeviceInfo = new Gson().fromJson(info, DeviceInfo.class);
            BaseApplication.setDeviceInfo(mDeviceInfo);
        }

        // The 20dp removed from the width leaves a margin around the container; screenHeight is
        // the full screen height.
        screenWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(20);
        screenHeight = DensityUtil.getScreenHeight(this);
        Log.e(TAG, "initViewsAndEvents:aspectRatio " + "screenWidth " + screenWidth + "  screenHeight " + screenHeight);


        // The division is done in BigDecimal to five places with HALF_UP, so 1040/2340 becomes
        // 0.44444, and 240/360 becomes 0.66667 below.
        BigDecimal divide = new BigDecimal(String.valueOf(screenWidth)).divide(new BigDecimal(String.valueOf(screenHeight)), 5, RoundingMode.HALF_UP);
        double aspectRatio1 = divide.doubleValue();

        BigDecimal def = new BigDecimal("240").divide(new BigDecimal("360"), 5, RoundingMode.HALF_UP);

        double defaultRatio = def.doubleValue();
        Log.e(TAG, "initViewsAndEvents:aspectRatio " + aspectRatio1);
        Log.e(TAG, "initViewsAndEvents:defaultRatio " + defaultRatio);

        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) subtitlesEditViewContainer.getLayoutParams();
        // Example with screenWidth 1040 and screenHeight 2340: 0.44444 < 0.66667, so the container
        // is 1040 wide and (int)(1040 / 0.66667 + 0.5) = 1560 tall. A 1900 by 1080 screen gives
        // 1.75926 > 0.66667, so the width is (int)(1080 * 0.66667 + 0.5) = 720 and the height
        // 1080.
        if (aspectRatio1 > defaultRatio) {
            containerLayoutParams.width = (int) (screenHeight * defaultRatio + 0.5);
            containerLayoutParams.height = screenHeight;
        } else if (aspectRatio1 < defaultRatio) {
            containerLayoutParams.width = screenWidth;
            containerLayoutParams.height = (int) (screenWidth / defaultRatio + 0.5);
        } else {
            containerLayoutParams.width = screenWidth;
            containerLayoutParams.height = screenHeight;
        }
        subtitlesEditViewContainer.setLayoutParams(containerLayoutParams);


        Log.e(TAG, "initViewsAndEvents: width " + containerLayoutParams.width + "   height " + containerLayoutParams.height);


        // In the first example above, 1040 / 1040 gives aspectRatioWidth 1.00000, and 2340 / 1560
        // below gives aspectRatioHeigh 1.50000.
        BigDecimal divide1 = new BigDecimal(String.valueOf(screenWidth)).divide(new BigDecimal(containerLayoutParams.width), 5, RoundingMode.HALF_UP);
        Log.e(TAG, "initViewsAndEvents: " + divide1.toString());

        aspectRatioWidth = Double.parseDouble(divide1.toString());


        String s1 = new BigDecimal(String.valueOf(screenHeight)).divide(new BigDecimal(containerLayoutParams.height), 5, RoundingMode.HALF_UP).toString();


        aspectRatioHeigh = Double.parseDouble(s1);
    }

    /**
     * Switches the window to full screen with the navigation bar hidden. Because
     * Window.requestFeature must be called before the content view is set, this has to run that
     * early.
     */
    private void hiddenNavigationBar() {
        final Window window = this.getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(null);
        window.setDimAmount(0);

        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars reappear, the immersive and hide-navigation flags are applied
        // again, so the bars hide after a swipe reveals them.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        window.getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                });
    }

    /**
     * Handles only request 123 from initViewsAndEvents. It scans the returned arrays for the
     * write-storage entry, so the order of the four requested permissions does not matter. A
     * denial only shows a "data cannot be loaded" toast.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e(TAG, "onRequestPermissionsResult: ");
                        loadEcho();
                    } else {
                        toast("获取权限失败,数据无法加载");
                    }
                }
            }
        }
    }

    /**
     * Fetches the poster named by id_2 and hands its sticker JSON to echo(). The progress dialog
     * closes as soon as a response arrives; a failure closes it on the UI thread and shows a
     * load-failed toast.
     */
    public void loadEcho() {
        Log.e(TAG, "loadEcho: ");
        ProgressUtils.showDialog(this, "");
        ProRequest.get(this)
                .setUrl(DesignRequestApi.getUrl("/api/v1/63437df8dfb7c"))
                .addParam("poster_id",id_2)
                .build()
                .postAsync(
                        new ICallback<MyBaseResponse<PostersBean>>() {
                            @Override
                            public void onSuccess(MyBaseResponse<PostersBean> data) {
                                ProgressUtils.dissDialog();
                                cdr_json = data.data.getCdr_json();
                                voice = data.data.getVoice();
                                String voice_url = data.data.getVoice_url();

                                String width = data.data.getWidth();
                                String height = data.data.getHeight();
                                // A width of "0" is taken as the 240 design width, which also
                                // keeps the division below from dividing by zero.
                                if ("0".equals(width)) {
                                    width = "240";
                                }

                                if (subtitlesEditViewContainer != null) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitlesEditViewContainer.getLayoutParams();

                                    // ratio = container width / poster width, to five places with
                                    // HALF_DOWN. Example: a container 720 wide and a poster 240
                                    // wide give 3.00000, so a poster center at x = 100 lands at
                                    // 300 container pixels.
                                    BigDecimal bigDecimal = new BigDecimal(layoutParams.width).divide(new BigDecimal(width), 5, RoundingMode.HALF_DOWN);
                                    ratio = bigDecimal.doubleValue();
                                    int[] location = new int[2];
                                    int top = subtitlesEditViewContainer.getTop();
                                    int left = subtitlesEditViewContainer.getLeft();
                                    Log.e(TAG, "onSuccess: top " + top + " left" + left);
                                    subtitlesEditViewContainer.getLocationOnScreen(location);
                                    // A voice plays only when its id is present and not "0" and
                                    // its url is not a .png. Playback errors are swallowed so the
                                    // stickers still load.
                                    if (voice != null && !"0".equals(voice) && !voice_url.endsWith(".png")) {
                                        audioPath = voice_url;
                                        try {
                                            recorder.playVoice(DesignActivity.this, voice_url);

                                        } catch (Exception e) {

                                        }

                                    }

                                    // This must follow the ratio update, because every sticker
                                    // position and size in echoStickerData is multiplied by ratio.
                                    echo(cdr_json);
                                }
                                Log.e(TAG, "onSuccess: ratio " + ratio);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                runOnUiThread(() -> {
                                    ProgressUtils.dissDialog();
                                    toast("数据加载失败");
                                });
                            }
                        });
    }


    //组装数据
    private void echo(String data) {
        // Null or empty text changes nothing. Otherwise the container is cleared first, so loaded
        // stickers replace what is shown rather than add to it. An empty array leaves the
        // container empty, and malformed JSON is only logged.
        if (data != null && !data.isEmpty()) {
            subtitlesEditViewContainer.removeAllViews();
            try {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray.length() > 0) {
                    // The start index is -1 because echoStickerData pre-increments it before
                    // reading the first entry.
                    echoStickerData(-1, jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code for the read/write storage request made by autoObtainLocationPermission.
     */
    private int PERMISSION_STATUS = 111;
    /**
     * Set to true only when both storage permissions are already granted at check time.
     */
    private boolean permissionFlag = false;

    /**
     * Sets permissionFlag when both read and write storage permissions are held; otherwise it asks
     * for both under PERMISSION_STATUS.
     */
    private void autoObtainLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            this.permissionFlag = true;
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_STATUS);
        }
    }

    /**
     * On Android 11 and later, all-files access must be granted first, and only a settings screen
     * can grant it. That screen returns to onActivityResult with code 596, which checks again
     * before the runtime request. Older versions go straight to the runtime request.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                autoObtainLocationPermission();

            } else {
                Intent intent =
                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 596);
            }
        } else {
            autoObtainLocationPermission();

        }
    }

    /**
     * 逐条回显贴纸数据，每条加载完成后再加载下一条
     */
    private void echoStickerData(int i, JSONArray jsonArray) {
        // i is the index of the entry just finished, and it is incremented before use; passing the
        // array length ends the chain by closing the progress dialog and hiding every border. Each
        // branch hands the container a completion callback that calls this method again with its
        // own index. Stickers are therefore added in array order, and so in layer order, even when
        // a font or zip must be downloaded first.
        Log.e(TAG, "echoData: i " + i + "  jsonArray " + jsonArray.length());
        try {
            if (++i >= jsonArray.length()) {
                ProgressUtils.dissDialog();
                subtitlesEditViewContainer.hideAllStickerBorders();

                return;
            }

            JSONObject jsonObject = (JSONObject) jsonArray.get(i);

            Log.e(TAG, "echoData: x " + jsonObject.getString("x"));
            Log.e(TAG, "echoData: y " + jsonObject.getString("y"));
            String widths = jsonObject.getString("width");
            Log.e(TAG, "echoData: widths " + widths);
            double width = Double.parseDouble(widths);
            Log.e(TAG, "echoData: width " + width);
            String heights = jsonObject.getString("height");
            Log.e(TAG, "echoData: heights " + heights);
            double height = Double.parseDouble(heights);
            Log.e(TAG, "echoData: height " + height);
            String rotations = jsonObject.getString("rotation");
            Double.parseDouble(rotations);
            Log.e(TAG, "echoData: rotations " + rotations);
            String centerX = jsonObject.getString("centerX");
            Log.e(TAG, "echoData: centerX " + centerX);
            String centerY = jsonObject.getString("centerY");
            Log.e(TAG, "echoData: centerY " + centerY);
            // Older data without isLock or isFixed keys loads as unlocked and not pass-through.
            int isLock = 0;
            int isFixed = 0;


            if (jsonObject.has("isLock")) {
                isLock = jsonObject.getInt("isLock");
            }

            if (jsonObject.has("isFixed")) {
                isFixed = jsonObject.getInt("isFixed");
            }


            double left = Double.parseDouble(centerX) * ratio - (ratio * width / 2);
            double top = Double.parseDouble(centerY) * ratio - (ratio * height / 2);


            Log.e(TAG, "echoData: width " + width + "  height " + height);


            // Size is truncated, not rounded: a width of 60.9 at ratio 3 gives (int)182.7 = 182.
            int calculationWidth = (int) (width * ratio);
            Log.e(TAG, "echoData: calculationWidth " + calculationWidth);
            int calculationHeight = (int) (height * ratio);
            Log.e(TAG, "echoData: calculationHeight " + calculationHeight);
            int calculationLeftX = (int) (left + 0.5);
            Log.e(TAG, "echoData: calculationLeftX " + calculationLeftX + "  leftX " + left);
            int calculationLeftY = (int) (top + 0.5);
            Log.e(TAG, "echoData: calculationLeftY " + calculationLeftY + "  leftY " + top);

            int type = jsonObject.getInt("type");
            int index = i;


            // Type 3 is text, as save() writes it for TextDrawable stickers.
            if (type == 3) {
                String textSize = jsonObject.getString("textSize");
                Log.e(TAG, "echoStickerData: textSize " + textSize);

                // b is true when both centers are whole numbers, as save() writes them from the
                // int center positions. Centers containing a decimal point get a size correction
                // of size - size/30 * ratio: textSize 30 at ratio 3 becomes 30 - 1 * 3 = 27.
                boolean b = !centerX.contains(".") && !centerY.contains(".");
                if (!b) {
                    float diffSize = Float.parseFloat(textSize) / 30;
                    textSize = String.valueOf(Float.parseFloat(textSize) - diffSize * ratio);
                }
                Log.e(TAG, "echoStickerData: textSize   " + textSize);
                Log.e(TAG, "echoStickerData:textSize   " + textSize);
                String content = jsonObject.getString("content");
                String currentTextColor = jsonObject.getString("currentTextColor");
                String textStyle = "";
                String textStyleId = "";


                // textStyle ends in one of three states: the stored font url when textStyleId is
                // non-empty, null when textStyleId is empty, and "" when the key is absent. Only a
                // non-empty url triggers a font download below.
                if (jsonObject.has("textStyleId")) {
                    textStyleId = jsonObject.getString("textStyleId");
                    if (!textStyleId.isEmpty()) {
                        textStyle = jsonObject.getString("textStyle");
                    } else {
                        textStyle = null;
                    }
                }


                Object extension = jsonObject.get("extension");


                // Colors stored without a leading # get one, so Color.parseColor accepts them:
                // 313d42 becomes #313d42.
                if (!currentTextColor.startsWith("#")) {
                    currentTextColor = "#" + currentTextColor;
                }

                // A font url is downloaded first. The sticker is then created in onFinish, on the
                // UI thread, with the typeface read from the local file and a size 2 lower than
                // the corrected size.
                if (textStyle != null && !textStyle.isEmpty()) {
                    // Effectively final copies, so the anonymous download listener and the lambda
                    // inside it can capture them.
                    String finalCurrentTextColor = currentTextColor;
                    String finalTextSize = textSize;
                    String finalTextStyleId = textStyleId;
                    int finalIsFixed = isFixed;
                    DownloadUtils downloadUtils = new DownloadUtils(this);
                    String finalTextStyle = textStyle;
                    int finalIsLock = isLock;
                    downloadUtils.downloadTTF(finalTextStyle, new DownloadUtils.DownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int currentLength) {


                        }

                        @Override
                        public void onFinish(String localPath) {

                            Typeface typeface = Typeface.createFromFile(localPath);
                            // 设置TextView使用该字体
                            runOnUiThread(() -> {
                                subtitlesEditViewContainer.echoTextStickerView(DesignActivity.this, content, Color.parseColor(finalCurrentTextColor), Float.parseFloat(rotations), (int) (Float.parseFloat(finalTextSize)-2), (int) (0.5 + Double.parseDouble(centerX) * ratio), (int) (0.5 + Double.parseDouble(centerY) * ratio), finalTextStyle, typeface, finalTextStyleId, finalIsFixed, finalIsLock, moveStickerView -> {
                                    echoStickerData(index, jsonArray);

                                }, getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));

                            });


                        }

                        @Override
                        public void onFailure(String erroInfo) {
                        }
                    });
                } else {
                    // Without a font the typeface is null and the size is used without the further
                    // reduction of 2 that the font branch applies.
                    subtitlesEditViewContainer.echoTextStickerView(DesignActivity.this, content, Color.parseColor(currentTextColor), Float.parseFloat(rotations), (int) Float.parseFloat(textSize), (int) (0.5 + Double.parseDouble(centerX) * ratio), (int) (0.5 + Double.parseDouble(centerY) * ratio), textStyle, null, textStyleId, isFixed, isLock, moveStickerView -> {
                        echoStickerData(index, jsonArray);


                    }, getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));
                }


            } else if (type == 1 || type == 2) {
                // Types 1 and 2 are still images. The id comes from sucaiId when present, else
                // from url_id (the key save() writes), else it stays empty.
                String url = jsonObject.getString("url");
                String id = "";
                if (jsonObject.has("sucaiId")) {
                    id = jsonObject.getString("sucaiId");
                } else if (jsonObject.has("url_id")) {
                    id = jsonObject.getString("url_id");
                }
                // The container receives the scaled center, not a corner. Example: centerX 100 and
                // centerY 150 at ratio 3 give (300, 450). The rotation is passed as its raw
                // string.
                subtitlesEditViewContainer.echoImageStickerView(this, url, id, (int) (0.5 + Double.parseDouble(centerX) * ratio), (int) (0.5 + Double.parseDouble(centerY) * ratio), calculationWidth, calculationHeight, rotations, isFixed, isLock, moveStickerView -> {
                    echoStickerData(index, jsonArray);

                }, getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));
            } else if (type == 4) {
                String url = jsonObject.getString("url");
                String id = "";
                if (jsonObject.has("sucaiId")) {
                    id = jsonObject.getString("sucaiId");
                } else if (jsonObject.has("url_id")) {
                    id = jsonObject.getString("url_id");
                }

                String finalId = id;
                int finalIsFixed = isFixed;
                int finalIsLock = isLock;
                // Type 4 is an animated sticker. Its zip is downloaded and unpacked by DownZip
                // before the sticker is built from the frame files.
                DownZip(url, new OnFileDown() {
                    @Override
                    public void onFile(List<String> strings) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // Frames are ordered by path, so playback follows file-name order such as
                        // 01.png, 02.png.
                        Collections.sort(strings);

                        try {
                            subtitlesEditViewContainer.echoZipStickerView(DesignActivity.
                                            this, finalId, strings, url,
                                    (int) (0.5 + Double.parseDouble(centerX) * ratio),
                                    (int) (0.5 + Double.parseDouble(centerY) * ratio),
                                    calculationWidth,
                                    calculationHeight,
                                    rotations, finalIsFixed, finalIsLock,
                                    moveStickerView -> {
                                        echoStickerData(index, jsonArray);

                                    }, getOnStickerOperationListener(R.color.red,
                                            R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));
                        } catch (Exception e) {
                            Log.e(TAG, "echoData: Exception");

                        }


                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "echoData: Exception");
        }


    }

    /**
     * Poster id that extracted() records; loadDeviceInfo and the crop result pass it to the
     * projection screen.
     */
    private String postId;


    /**
     * Single dispatcher for every bound click. The four toolbar tabs share one pattern: setDeft()
     * clears all tabs and panels, then the tapped tab is highlighted and shows its own panel.
     * Sticker actions delegate to the methods below, each of which toasts when no sticker is
     * selected.
     */
    @OnClick({R2.id.iv_black, R2.id.tv_copy, R2.id.tv_lock, R2.id.tv_fixed, R2.id.fl_root, R2.id.tv_on_a_layer, R2.id.tv_next_layer, R2.id.tv_material_librar, R2.id.tv_characters, R2.id.tv_audio, R2.id.tv_picture, R2.id.tv_add_image, R2.id.tv_add_data, R2.id.tv_complete, R2.id.tv_editor, R2.id.tv_delete, R2.id.tv_title, R2.id.tv_edit, R2.id.tv_modify, R2.id.tv_add, R2.id.tv_mine})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_edit) {
            setDeft();

            tvEdit.setTextColor(Color.parseColor("#313D42"));
            tvEdit.setBackgroundResource(R.drawable.shape_313d42_5);
            llControl.setVisibility(View.VISIBLE);
        } else if (i == R.id.tv_modify) {
            setDeft();
            tvModify.setTextColor(Color.parseColor("#313D42"));
            tvModify.setBackgroundResource(R.drawable.shape_313d42_5);
            llControlDelete.setVisibility(View.VISIBLE);
        } else if (i == R.id.tv_add) {
            setDeft();
            tvAdd.setTextColor(Color.parseColor("#313D42"));
            tvAdd.setBackgroundResource(R.drawable.shape_313d42_5);
            Log.e(TAG, "onViewClicked: 5");
            llBottomTitle.setVisibility(View.VISIBLE);
        } else if (i == R.id.tv_mine) {
            setDeft();
            tvMine.setTextColor(Color.parseColor("#313D42"));
            tvMine.setBackgroundResource(R.drawable.shape_313d42_5);
            List<LibDataBean.DataBean> data = selectAdapter.getData();
            List<ImageItem> data1 = imageSelectAdapter.getData();
            llSelectData.setVisibility(View.VISIBLE);
        } else if (i == R.id.fl_root) {
        } else if (i == R.id.iv_black) {
            black();
        } else if (i == R.id.tv_title) {
            showTitleDialog();
        } else if (i == R.id.tv_complete) {

            // Finishing needs at least one sticker; otherwise the empty-work dialog is shown.
            // Borders are hidden first so they are not drawn into the snapshots that the complete
            // dialog takes.
            if (subtitlesEditViewContainer.stickerViews.isEmpty()) {
                Dialog cancelDialog = DialogUtils.getInstance().getCancelDialog(this, R.layout.dialog_emp);
                cancelDialog.show();
                return;
            }
            subtitlesEditViewContainer.hideAllStickerBorders();

            showComplete();
        } else if (i == R.id.tv_editor) {
            editor();
        } else if (i == R.id.tv_delete) {
            delete();
        } else if (i == R.id.tv_copy) {
            copy();
        } else if (i == R.id.tv_lock) {
            lock();
        } else if (i == R.id.tv_fixed) {
            fixed();
        } else if (i == R.id.tv_on_a_layer) {
            // tv_on_a_layer runs nextLayer, which moves the selection one step toward the top.
            // tv_next_layer runs onLayer, which moves it one step toward the bottom.
            nextLayer();
        } else if (i == R.id.tv_next_layer) {
            onLayer();
        } else if (i == R.id.tv_material_librar) {
            // RxPermissions emits a single true only when every requested permission is granted.
            // Request 100 is answered in onActivityResult with the chosen library items.
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        DesignActivity.this.openActivityForResult(MaterialLibraryActivity.class, 100);
                    }
                }
            });
        } else if (i == R.id.tv_characters) {
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        characters();
                    }
                }
            });
        } else if (i == R.id.tv_audio) {
            // The audio button rotates the selected sticker.
            rotate();
        } else if (i == R.id.tv_picture) {
            picture();
        } else if (i == R.id.tv_add_data) {
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        DesignActivity.this.openActivityForResult(MaterialLibraryActivity.class, 100);
                    }
                }
            });
        } else if (i == R.id.tv_add_image) {
            // When the three permissions are not yet granted, the dialog's accept button goes
            // straight to addImage, and decline does nothing.
            if (XXPermissions.isGranted(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                addImage();
            } else {
                showTwoBtnDialog("选择图片需要获取文件权限和摄像头权限,是否允许?", "拒绝", "同意", new QuickActivity.IDialogListener() {
                    @Override
                    public void rightClick() {
                        addImage();
                    }

                    @Override
                    public void leftClick() {
                    }
                });

            }
        }
    }

    /**
     * Leaves the editor. While isSave is false, the user must confirm the unsaved-work prompt;
     * otherwise the activity finishes at once.
     */
    private void black() {
        if (!isSave) {
            showTwoDialog("提示", "创作文件未保存，确定返回？", "取消", "确定",

                    new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            finish();
                        }

                        @Override
                        public void leftClick() {
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Back is ignored while ProgressUtils shows its dialog, so a load or upload in progress is not
     * left by back. Otherwise it follows black().
     */
    @Override
    public void onBackPressed() {
        if (!ProgressUtils.isShow()) {
            black();
        }
    }

    /**
     * Multi-pick of up to 9 images in 4 columns with a camera tile. The picked list goes to
     * PreviewPhotoActivity under request 600, whose returned data list fills the photo picker in
     * onActivityResult. Pick failures are ignored.
     */
    private void addImage() {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9)
                .setColumnCount(4)
                .setOriginal(true)
                .mimeTypes(MimeType.ofImage())
                .setSelectMode(1)
                .setDefaultOriginal(false)
                .showCamera(true)
                .showCameraOnlyInAllMediaSet(true)
                .setPreview(true)


                .pick(DesignActivity.this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        Intent intent = new Intent(DesignActivity.this, PreviewPhotoActivity.class);
                        intent.putExtra("images", items);
                        DesignActivity.this.startActivityForResult(intent, 600);
                    }

                    @Override
                    public void onPickFailed(PickerError error) {

                    }
                });
    }

    /**
     * Same permission gate as the add-image button, opening the same multi-image picker.
     */
    private void picture() {
        if (XXPermissions.isGranted(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            addImage();
        } else {
            showTwoBtnDialog("选择图片需要获取文件权限和摄像头权限,是否允许?", "拒绝", "同意", new QuickActivity.IDialogListener() {
                @Override
                public void rightClick() {
                    addImage();
                }

                @Override
                public void leftClick() {
                }
            });

        }
    }

    /**
     * 文字点击
     */
    private void characters() {
       // Adds a text sticker with the double-tap-to-edit prompt in black, placed at a third of the
       // screen width and a third of the screen height.
       subtitlesEditViewContainer. addViewStickerText(
                this,
                "双击进行编辑",
                Color.BLACK,
                "#000000",
                (int) (DensityUtil.getScreenWidth(this) / 3.0f),
                (int) (DensityUtil.getScreenHeight(this) / 3.0f),
                getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));


    }

    /**
     * 下一图层
     */

    private void nextLayer() {
        // Swaps the selection with the view above it, in both the container's children and
        // stickerViews, so the two stay index-aligned. Example: with [A, B, C] and B selected, C
        // and B are removed leaving [A], C is added at 1 and B at 2, giving [A, C, B]. The top
        // view, at the last index, only gets a toast.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        if (stickerView != null) {
            List<StickerView> stickerViews = subtitlesEditViewContainer.stickerViews;
            if (stickerViews.contains(stickerView)) {
                //当前选中的素材Index
                int i = stickerViews.indexOf(stickerView);
                Log.e(TAG, "onViewClicked:当前层级 " + i);
                int width = stickerViews.size();
                //向上移动
                if (i < width - 1) {
                    Log.e(TAG, "onViewClicked: 不是最顶层" + i);
                    StickerView object = stickerViews.get(i + 1);
                    subtitlesEditViewContainer.removeView(object);
                    stickerViews.remove(object);
                    subtitlesEditViewContainer.removeView(stickerView);
                    stickerViews.remove(stickerView);

                    subtitlesEditViewContainer.addView(object, i);
                    stickerViews.add(i, object);

                    subtitlesEditViewContainer.addView(stickerView, i + 1);
                    stickerViews.add(i + 1, stickerView);
                    toast("移动成功");
                } else {
                    Log.e(TAG, "onViewClicked: 最顶层");
                    toast("已是最顶层");
                }
            }
        }
    }

    /**
     * 上一图层
     */
    private void onLayer() {
        // Swaps the selection with the view below it. Example: with [A, B, C] and B selected, B
        // and then A are removed leaving [C], B goes in at 0 and A at 1, giving [B, A, C]. Index
        // 0, the bottom, only gets a toast.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        if (stickerView != null) {
            List<StickerView> stickerViews = subtitlesEditViewContainer.stickerViews;
            if (stickerViews.contains(stickerView)) {
                //当前选中的素材Index
                int i = stickerViews.indexOf(stickerView);
                Log.e(TAG, "onViewClicked:当前层级 " + i);
                //向下移动
                if (i != 0) {
                    Log.e(TAG, "onViewClicked: 不是最底层");
                    StickerView object = stickerViews.get(i - 1);
                    subtitlesEditViewContainer.removeView(stickerView);
                    stickerViews.remove(stickerView);
                    subtitlesEditViewContainer.removeView(object);
                    stickerViews.remove(object);

                    subtitlesEditViewContainer.addView(stickerView, i - 1);
                    stickerViews.add(i - 1, stickerView);

                    subtitlesEditViewContainer.addView(object, i);
                    stickerViews.add(i, object);
                    toast("移动成功");
                } else {
                    Log.e(TAG, "onViewClicked: 最底层");
                    toast("已是最底层");
                }
            }
        }


    }

    /**
     * 穿透
     */
    private void fixed() {
        // Toggles pass-through on the selection, with toasts that describe the state being left or
        // entered. Double-tapping a pass-through sticker also clears it, and save() stores the
        // flag as isFixed 1 or 0.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        boolean fixed = stickerView.isFixed();
        if (fixed) {
            toast("取消穿透成功");
        } else {
            toast("点击穿透即可穿透选中图层直接操作下一图层内容");
        }
        stickerView.setFixed(!fixed);

    }

    /**
     * 固定
     */
    private void lock() {
        // Toggles the lock flag and keeps the lock button's highlight in step with it.
        // onStickerTouchedDown sets the same highlight from the flag whenever another sticker is
        // selected.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        boolean isLock = stickerView.isLocked();
        if (isLock) {
            toast("取消固定成功");
            tvLock.setBackground(null);
        } else {
            toast("固定成功");
            tvLock.setBackgroundResource(R.drawable.shape_313d42_5);
        }
        stickerView.setLocked(!isLock);

    }

    /**
     * 复制
     */
    private void copy() {
        // Duplicates the selected sticker at its current center and angle through the container.
        // The callback only toasts, so stickerView stays on the original.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        Sticker sticker = stickerView.getSticker();
        int stickerCenterXPos = stickerView.getStickerCenterXPos();
        int stickerCenterYPos = stickerView.getStickerCenterYPos();
        float currentAngle = sticker.getCurrentAngle();
        subtitlesEditViewContainer.copyStickerView(this, sticker, stickerCenterXPos, stickerCenterYPos, currentAngle, moveStickerView -> {
            toast("复制成功");

        }, getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));
    }

    /**
     * 旋转
     */
    private void rotate() {
        // Rotates the selection around its current center point; the amount of each turn is
        // decided inside StickerView.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        if (stickerView != null) {
            Sticker sticker = stickerView.getSticker();
            int stickerCenterXPos = stickerView.getStickerCenterXPos();
            int stickerCenterYPos = stickerView.getStickerCenterYPos();
            stickerView.rotateCurrentSticker(stickerCenterXPos, stickerCenterYPos);
        }
    }

    /**
     * Closes any open dialogs and both picker panels, then shows the title bar.
     */
    private void showButton() {

        if (centerDialog != null && centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
        if (completeDialog != null && completeDialog.isShowing()) {
            completeDialog.dismiss();
        }
        if (llSelectData.getVisibility() == View.VISIBLE) {
            llSelectData.setVisibility(View.GONE);
        }

        if (llSelectImage.getVisibility() == View.VISIBLE) {
            llSelectImage.setVisibility(View.GONE);
        }

        llTitle.setVisibility(View.VISIBLE);
        // The two pickers were just hidden, so this test hinges on llControl and llControlDelete.
        // After onStickerTouchedDown has shown llControl, the bottom title therefore stays hidden.
        if (llControl.getVisibility() == View.GONE && llSelectData.getVisibility() == View.GONE && llControlDelete.getVisibility() == View.GONE && llSelectImage.getVisibility() == View.GONE) {
            llBottomTitle.setVisibility(View.VISIBLE);
        }
        Log.e(TAG, "showButton: 6");


    }

    /**
     * 删除
     */
    private void delete() {

        // Drops the selection from stickerViews and the container together, clears stickerView,
        // and returns the toolbar to the add tab. A sticker's own delete icon also lands here.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        subtitlesEditViewContainer.stickerViews.remove(stickerView);
        subtitlesEditViewContainer.removeView(stickerView);
        stickerView = null;
        setDeft();
        tvAdd.setTextColor(Color.parseColor("#313D42"));
        tvAdd.setBackgroundResource(R.drawable.shape_313d42_5);
        Log.e(TAG, "delete: 22");

        llBottomTitle.setVisibility(View.VISIBLE);


    }

    /**
     * 编辑
     */
    private void editor() {
        // A text sticker opens DesignTextActivity with its content, font url, font id and color
        // under request 400. Any other drawable starts a one-image picker with a 1:1 crop, whose
        // preview result returns under 700 to replace the image. Stickers that are not a
        // DrawableSticker are ignored.
        if (stickerView == null) {
            toast("请选择素材");
            return;
        }
        Sticker sticker = stickerView.getSticker();
        if (sticker instanceof DrawableSticker) {
            Drawable drawable = sticker.getDrawable();

            if (drawable instanceof TextDrawable) {
                TextDrawable textDrawable = (TextDrawable) drawable;
                // 获取字体内容
                CharSequence text = textDrawable.getText();
// 获取字体大小
                float textSize = textDrawable.getTextSize();
// 获取字体颜色
                int textColor = textDrawable.getTextColor();
                Log.e(TAG, "onStickerDoubleTapped: " + textColor);

                Bundle bundle = new Bundle();
                bundle.putString("textContent", text.toString());
                bundle.putString("material_url", sticker.url);
                bundle.putString("textID", sticker.urlId);
                bundle.putInt("currentTextColor", textColor);

                openActivityForResult(DesignTextActivity.class, bundle, 400);


            } else {
                ImagePicker.withMulti(new WeChatPresenter())
                        .setMaxCount(1)
                        .setColumnCount(4)
                        .setOriginal(true)
                        .mimeTypes(MimeType.ofImage())
                        .setSelectMode(1)
                        .setDefaultOriginal(false)
                        .showCamera(true)
                        .showCameraOnlyInAllMediaSet(true)
                        .setPreview(true)
                        .setCropRatio(1, 1)
                        .setSingleCropCutNeedTop(true)
                        .pick(DesignActivity.this, new OnImagePickCompleteListener2() {
                            @Override
                            public void onPickFailed(PickerError error) {
                                toast(error.getMessage());
                            }

                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                Intent intent = new Intent(DesignActivity.this, PreviewPhotoActivity.class);

                                intent.putExtra("images", items);
                                DesignActivity.this.startActivityForResult(intent, 700);

                            }
                        });
            }
        }
    }

    /**
     * Builds the listener attached to every sticker this activity creates. On touch, zoom and
     * double tap it finds the sticker's view by the sticker's tag and stores it in stickerView. It
     * also drives the toolbar and panel state from those events.
     */
    public StickerView.OnStickerOperationListener getOnStickerOperationListener(int red, int color_5a6468, int icon_edited, int icon_change) {
        return new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Removes whatever stickerView currently holds.
                delete();
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

                // Touching a sticker switches to the edit tab and hides every border. Once the
                // view is found, it shows only this sticker's border, matches the lock highlight
                // to its flag, and labels the editor button as edit for text or replace for
                // images.
                setDeft();

                tvEdit.setTextColor(Color.parseColor("#313D42"));
                tvEdit.setBackgroundResource(R.drawable.shape_313d42_5);
                llControl.setVisibility(View.VISIBLE);
                subtitlesEditViewContainer.hideAllStickerBorders();
                int stickerTag = sticker.getStickerTag();
                stickerView = subtitlesEditViewContainer.getStickerViewByTag(stickerTag);
                // A tag with no matching view leaves stickerView null, so later toolbar actions
                // report that nothing is selected.
                if (stickerView == null) {
                    return;
                }
                stickerView.setIsShowBorderAndIcons(true);
                if (stickerView.isLocked()) {
                    tvLock.setBackgroundResource(R.drawable.shape_313d42_5);

                } else {
                    tvLock.setBackground(null);
                }


                Drawable drawable = sticker.getDrawable();

                if (drawable instanceof TextDrawable) {
                    tvEditor.setText("编辑");
                } else {
                    tvEditor.setText("替换");
                }

                showButton();
            }

            @Override
            public void onStickerSetTime(@NonNull Sticker sticker) {
                // Clears all borders and returns the toolbar to the add tab with the bottom title
                // shown.
                subtitlesEditViewContainer.hideAllStickerBorders();
                Log.e(TAG, "onStickerSetTime: 7");
                setDeft();
                tvAdd.setTextColor(Color.parseColor("#313D42"));
                tvAdd.setBackgroundResource(R.drawable.shape_313d42_5);

                llBottomTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                // After a zoom, the zoomed sticker becomes the selection and is the only one
                // showing its border.
                int stickerTag = sticker.getStickerTag();
                stickerView = subtitlesEditViewContainer.getStickerViewByTag(stickerTag);
                subtitlesEditViewContainer.hideAllStickerBorders();
                stickerView.setIsShowBorderAndIcons(true);
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {


                // A double tap on a pass-through sticker only turns pass-through off. Otherwise a
                // text sticker opens the text editor under request 400 with its current content
                // and color, as editor() does; image stickers do nothing.
                int stickerTag = sticker.getStickerTag();
                stickerView = subtitlesEditViewContainer.getStickerViewByTag(stickerTag);//获取tag
                stickerView.setIsShowBorderAndIcons(true);
                if (stickerView.isFixed()) {
                    stickerView.setFixed(false);
                    toast("取消穿透成功");
                    subtitlesEditViewContainer.hideAllStickerBorders();
                    stickerView.setIsShowBorderAndIcons(true);
                } else {

                    DesignActivity.this.sticker = sticker;
                    Drawable drawable = sticker.getDrawable();

                    if (drawable instanceof TextDrawable) {
                        setDeft();
                        tvEdit.setTextColor(Color.parseColor("#313D42"));
                        tvEdit.setBackgroundResource(R.drawable.shape_313d42_5);
                        llControl.setVisibility(View.VISIBLE);
                        TextDrawable textDrawable = (TextDrawable) drawable;
                        // 获取字体内容
                        CharSequence text = textDrawable.getText();
// 获取字体大小
                        float textSize = textDrawable.getTextSize();
// 获取字体颜色
                        int textColor = textDrawable.getTextColor();
                        Log.e(TAG, "onStickerDoubleTapped: " + textColor);

                        Bundle bundle = new Bundle();
                        bundle.putString("textContent", text.toString());
                        bundle.putString("material_url", sticker.url);
                        bundle.putString("textID", sticker.urlId);
                        bundle.putInt("currentTextColor", textColor);

                        openActivityForResult(DesignTextActivity.class, bundle, 400);
                    }
                }
            }

        };
    }


    /**
     * 字体设计
     */
    private void showTextDesign(Sticker sticker, CharSequence text) {
        // Inflates the text design layout into a bottom dialog and links its TabLayout to its
        // ViewPager, so tabs follow pages.
        View inflate = View.inflate(this, R.layout.dialog_design_text, null);
        DialogUtils.getInstance().getBottomDialog(this, inflate).show();
        ViewPager viewPager = inflate.findViewById(R.id.view_pager);
        TabLayout tabLayout = inflate.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);


    }

    /**
     * 设置标题
     */
    private void showTitleDialog() {
        // The dialog is stored in centerDialog so showButton can close it.
        centerDialog = DialogUtils.getInstance().getCenterDialog(mActivity, R.layout.dialog_edit_title);
        EditText editText = (EditText) centerDialog.findViewById(R.id.et_title);
        Button btnLeft = (Button) centerDialog.findViewById(R.id.btn_left);
        Button btnRight = (Button) centerDialog.findViewById(R.id.btn_right);
        centerDialog.setCancelable(true);

        btnLeft.setOnClickListener(v -> {
            centerDialog.dismiss();
        });
        btnRight.setOnClickListener((v) -> {
            String s = editText.getText().toString().trim();
            // Confirming with blank or whitespace-only input keeps the old title; the dialog
            // closes either way.
            if (!StringUtils.isEmpty(s)) {
                tvTitle.setText(s);
            }
            centerDialog.dismiss();
        });
        centerDialog.show();
    }

    private int distance;
    private int distanceHigh;

    /**
     * 添加图片到主题图层
     */
    private void addImageView(String item, String id) {
        // Glide loads the image to learn its intrinsic size; the image is then fitted into the
        // container without upscaling, keeping its aspect ratio.
        Log.e(TAG, "addImageView: 添加图片成功");
        Glide.with(this)
                .asDrawable()
                .load(item)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        int fileWidth = resource.getIntrinsicWidth();
                        int fileHeigh = resource.getIntrinsicHeight();
                        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) subtitlesEditViewContainer.getLayoutParams();

                        int imWidth;
                        int imHeigh;

                        // Examples with a 1040 by 1560 container: a 1000 by 2000 portrait image
                        // becomes 780 by 1560, a 2000 by 1000 landscape one becomes 1040 by 520,
                        // and a 400 by 300 image keeps its size.
                        if (fileHeigh > fileWidth) {
                            if (fileHeigh <= containerLayoutParams.height) {
                                imHeigh = fileHeigh;
                                imWidth = fileWidth;
                            } else {
                                imHeigh = containerLayoutParams.height;
                                imWidth = (int) (fileWidth / (fileHeigh / (imHeigh * 1.0f)) + 0.5f);
                            }
                        } else {
                            if (fileWidth > containerLayoutParams.width) {
                                imWidth = containerLayoutParams.width;
                                imHeigh = (int) (fileHeigh / (fileWidth / (imWidth * 1.0f)) + 0.5f);
                            } else {
                                if (fileHeigh <= containerLayoutParams.height) {
                                    imHeigh = fileHeigh;
                                    imWidth = fileWidth;
                                } else {
                                    imHeigh = containerLayoutParams.height;
                                    imWidth = (int) (fileWidth / (fileHeigh / (imHeigh * 1.0f)) + 0.5f);
                                }
                            }
                        }

                        // Both position arguments are a third of the screen width, and the size is
                        // passed as height first, then width.
                        subtitlesEditViewContainer.addViewSticker(DesignActivity.this, item, id,
                                (int) (DensityUtil.getScreenWidth(DesignActivity.this) / 3 ), (int) (DensityUtil.getScreenWidth(DesignActivity.this) / 3 ), imHeigh, imWidth, getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));

                    }
                });


    }

    /**
     * 添加动画到主体图层
     */
    private void addImageView(List<String> image, String url, String sucaiId) {
        // Adds an animated sticker from unpacked frame paths. url and sucaiId are kept on it, so
        // save() can write type 4 with url and url_id. Initial rotation is "0", and the position
        // is a third of the screen width and height.
        Log.e(TAG, "addImageView: 添加动画成功");
        if (subtitlesEditViewContainer != null) {

            subtitlesEditViewContainer.addViewStickerZip(DesignActivity.this, sucaiId, image, url,
                    (int) (DensityUtil.getScreenWidth(DesignActivity.this) / 3.0f),
                    (int) (DensityUtil.getScreenHeight(DesignActivity.this) / 3.0f),
                    "0",
                    getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));
        }


    }

    /**
     * Server path of the last snapshot uploaded by uploadPosters.
     */
    private String url;

    /**
     * 上传海报提交作品
     *
     * @param type 1保存 2 上传保存
     */
    public void uploadPosters(int type) {
        // Serializes the stickers with save(), which also refreshes textSet and imageSet. It then
        // renders the container to a file, uploads it for its icon id, settles a voice id, and
        // posts everything through updata. Each failure path clears the progress dialog, and the
        // upload failures also clear isSave.
        JSONArray data = save();
        if (data == null) {
            ProgressUtils.dissDialog();

            return;
        }
        Log.e(TAG, "uploadPosters: " + data.toString());

        String textId = "";
        if (!textSet.isEmpty()) {
            List<String> textStringList = new ArrayList<>(textSet);
            for (int i = 0; i < textStringList.size(); i++) {
                if (i == textStringList.size() - 1) {
                    textId = textId + textStringList.get(i);
                } else {
                    textId = textId + textStringList.get(i) + ",";
                }
            }
        }


        String imageId = "";
        if (!imageSet.isEmpty()) {
            List<String> imageStringList = new ArrayList<>(imageSet);
            for (int i = 0; i < imageStringList.size(); i++) {
                if (i == imageStringList.size() - 1) {
                    imageId = imageId + imageStringList.get(i);
                } else {
                    imageId = imageId + imageStringList.get(i) + ",";
                }
            }
        }

        Log.e(TAG, "uploadPosters: " + data);


        String title = tvTitle.getText().toString();

        // The measured container size is sent as width and height; loadEcho later divides the
        // container width by this width to get ratio.
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);

        map.put("param", data.toString());
        map.put("width", subtitlesEditViewContainer.getMeasuredWidth());
        map.put("height", subtitlesEditViewContainer.getMeasuredHeight());
        // this.type is the launch type from the intent, while the parameter type shadows it below.
        // The id is sent only when the editor was opened with a poster id and no type. With a
        // poster id, a call with type 2 (after a device refresh) also adds type 1.
        if (this.id_2 != null && this.type == -1) {
            map.put("id", this.id_2);
        }
        if (this.id_2 != null && type == 2) {
            map.put("type", 1);
        }
        // The snapshot is taken now, so the uploaded icon matches the JSON just produced by
        // save().
        File file = fileViewSnapshot(subtitlesEditViewContainer);
        uploadFile(file.getAbsolutePath(), new UploadFileListener() {
            @Override
            public void onSuccess(String path, int id) {
                map.put("icon_url", id);
                url = path;
                // Voice id choice: a server voice whose http url is still in audioPath is reused;
                // a local audioPath is uploaded first and its id is used; with no audio, voice_id
                // is set to the snapshot's upload id. The snapshot file is deleted after updata is
                // called or after the audio upload fails.
                if (voice != null && !"0".equals(voice) && !StringUtils.isEmpty(audioPath) && audioPath.startsWith("http")) {
                    map.put("voice_id", voice);
                    updata(map, type);
                    file.delete();
                } else {
                    if (!StringUtils.isEmpty(audioPath)) {
                        uploadFile(audioPath, new UploadFileListener() {
                            @Override
                            public void onSuccess(String audioUrl, int audioId) {
                                map.put("voice_id", audioId);
                                updata(map, type);
                                file.delete();

                            }

                            @Override
                            public void onFail() {
                                toast("上传失败");
                                file.delete();
                                isSave = false;
                                ProgressUtils.dissDialog();
                            }
                        });
                    } else {
                        map.put("voice_id", id);
                        updata(map, type);
                        file.delete();
                    }
                }


            }

            @Override
            public void onFail() {
                toast("上传失败");
                isSave = false;
                ProgressUtils.dissDialog();
            }
        });


    }

    /**
     * Posts the work. On success it closes the complete dialog, opens the works-list route and
     * finishes. On failure only isSave and the progress dialog are reset, with no toast.
     */
    private void updata(Map<String, Object> map, int type) {
        ProRequest.get(this)
                .setUrl(DesignRequestApi.getUrl("/api/v1/63437b1077f55"))
                .addParams(map).build().postAsync(
                        new ICallback<MyBaseResponse<PostersBean>>() {
                            @Override
                            public void onSuccess(MyBaseResponse<PostersBean> data) {
                                runOnUiThread(() -> {
                                    ProgressUtils.dissDialog();
                                    if (completeDialog != null) {
                                        completeDialog.dismiss();
                                    }
                                    toast("保存成功");
                                    routeActivity("/mine/work");
                                    finish();
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                isSave = false;
                                ProgressUtils.dissDialog();

                            }
                        }
                );
    }

    /**
     * Builds the finishing dialog with five actions: save, preview, send to device, download and
     * share. Each action closes the dialog afterwards, and every action except preview requires
     * login, otherwise routing to the login screen. The edit panels are hidden first.
     */
    public void showComplete() {
        llControl.setVisibility(View.GONE);
        llControlDelete.setVisibility(View.GONE);
        completeDialog = DialogUtils.getInstance().getCancelDialog(this, R.layout.dialog_complete);
        completeDialog.show();
        TextView tvSave = (TextView) completeDialog.findViewById(R.id.tv_save);
        TextView tvPreview = (TextView) completeDialog.findViewById(R.id.tv_preview);
        TextView tvScreen = (TextView) completeDialog.findViewById(R.id.tv_screen);
        TextView tvDown = (TextView) completeDialog.findViewById(R.id.tv_down);
        TextView tvShare = (TextView) completeDialog.findViewById(R.id.tv_share);
        LinearLayout llRoot = (LinearLayout) completeDialog.findViewById(R.id.ll_root);

        tvSave.setOnClickListener(v -> {
            if (AccountManger.getInstance().isLogin()) {
                ProgressUtils.showDialog(this, "保存中...");
                // The design is marked saved as soon as saving starts, so black() skips the
                // unsaved prompt; a failed upload or request clears the mark again.
                isSave = true;
                uploadPosters(1);
            } else {
                routeActivity("/login/login");
            }

            completeDialog.dismiss();
        });

        // Preview renders the container to a file in the app's .view folder and opens it in
        // PictureSelector's external preview.
        tvPreview.setOnClickListener(v -> {
            completeDialog.dismiss();
            String absolutePath = fileViewSnapshots(subtitlesEditViewContainer).getAbsolutePath();
            List<LocalMedia> selectList = new ArrayList<>();
            LocalMedia medias = new LocalMedia();
            medias.setPath(absolutePath);
            medias.setMimeType("image/jpeg");
            medias.setAndroidQToPath(absolutePath);
            medias.setRealPath(absolutePath);
            selectList.add(medias);

            PictureSelector.create(mActivity).openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(0, selectList);
        });
        tvScreen.setOnClickListener(v -> {
            if (AccountManger.getInstance().isLogin()) {
                // Sending to the device needs NFC (otherwise app settings open) and cached device
                // info (otherwise the NFC bind dialog). With both present, the snapshot is
                // converted by BmpUtils, scaled exactly to the device's width and height, saved to
                // the album as PNG, and its path passed to the projection screen.
                if (!hasNfc(this)) {
                    startAppSettings();
                } else {
                    if (mDeviceInfo == null) {
                        showNfcBindDialog();
                    } else {
                        isSave = true;
                        File file = fileViewSnapshot(subtitlesEditViewContainer);
                        Bundle bundle = new Bundle();
                        Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Bitmap bitmap = BmpUtils.changeBitmap(bitmap1);
                        bitmap = zoomImg2(bitmap, BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight());
                        String albumPath = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG).getAbsolutePath();
                        bundle.putString("configBmpPath", albumPath);
                        bundle.putString("title", tvTitle.getText().toString());
                        routeActivity("/home/projection_screen", bundle);
                    }
                }
            } else {
                routeActivity("/login/login");
            }
            completeDialog.dismiss();
        });
        // Download uploads a fresh snapshot and opens SaveBitmapActivity with the returned server
        // path. A response code other than 1, or a failure, shows an image-generation-failed
        // toast.
        tvDown.setOnClickListener(v -> {
            if (AccountManger.getInstance().isLogin()) {
                ProgressUtils.showDialog(this, "图片生成中...");
                File file = fileViewSnapshot(subtitlesEditViewContainer);

                Map<String, Object> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                list.add(file.getAbsolutePath());
                map.put("file", list);
                ProRequest.get(this)
                        .setUrl(DesignRequestApi.getUrl("/api/v1/5d5fa8984f0c2"))
                        .upLoadImages(map).build().uploadFiles(
                                new ICallback<MyBaseResponse<List<FileBean.DataBean>>>() {
                                    @Override
                                    public void onSuccess(MyBaseResponse<List<FileBean.DataBean>> data) {
                                        if (data.code == 1) {
                                            runOnUiThread(() -> {
                                                ProgressUtils.dissDialog();
                                                String dataBean = data.data.get(0).getPath();
                                                int id = data.data.get(0).getId();
                                                Intent intent = new Intent(DesignActivity.this, SaveBitmapActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("bitmap", dataBean);
                                                intent.putExtras(bundle);
                                                startActivity(intent);

                                            });

                                        } else {
                                            runOnUiThread(() -> {
                                                ProgressUtils.dissDialog();
                                                toast("图片生成失败");
                                            });

                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        runOnUiThread(() -> {
                                            ProgressUtils.dissDialog();
                                            toast("图片生成失败");

                                        });
                                    }
                                }
                        );


                Bitmap bitmap = testViewSnapshot(subtitlesEditViewContainer);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(
                        Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArray = baos.toByteArray();
            } else {
                routeActivity("/login/login");
            }
            completeDialog.dismiss();
        });
        tvShare.setOnClickListener(v -> {
            if (AccountManger.getInstance().isLogin()) {
                Log.e(TAG, "showComplete: 10");
                // Sharing hides both title bars and writes the same three SharedPreferences
                // entries as onSaveInstanceState. If the editor is recreated while the share
                // target is in front, initViewsAndEvents can then restore the work.
                llBottomTitle.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
                Log.e(TAG, "showComplete:share " + save().toString());

                SPUtils.getInstance().put(this, "save_data", save().toString());
                SPUtils.getInstance().put(this, "save_title", tvTitle.getText().toString());

                if (!StringUtils.isEmpty(audioPath)) {
                    SPUtils.getInstance().put(this, "save_path", audioPath);
                } else {
                    SPUtils.getInstance().put(this, "save_path", "");
                }


                share();
            } else {
                routeActivity("/login/login");
            }
            completeDialog.dismiss();
        });
        llRoot.setOnClickListener(v -> {
            completeDialog.dismiss();
        });
        completeDialog.setCanceledOnTouchOutside(true);
        completeDialog.setCancelable(true);


    }

    /**
     * Receives EventBus String posts. Only the device-refresh-succeeded text triggers an upload
     * with type 2; other strings, such as the close text that init() posts, are ignored here.
     */
    @Subscribe
    public void deviceRefreshSucceeded(String string) {
        if ("设备刷新成功".equals(string)) {

            uploadPosters(2);

        }
    }

    /**
     * Records id as postId. When device info is missing and NFC is present, it asks to bind over
     * NFC. Otherwise it renders the poster at the device's size and opens the projection screen
     * with the image path, title and postId.
     */
    private void extracted(Dialog cancelDialog, String id) {
        postId = id;
        if (mDeviceInfo == null) {
            if (hasNfc(this)) {
                showNfcBindDialog();
            }
        } else {

            File file = fileViewSnapshot(subtitlesEditViewContainer);

            Bundle bundle = new Bundle();
            Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
            // This path copies the decoded bitmap instead of passing it through
            // BmpUtils.changeBitmap as the other projection paths do.
            bitmap1 = Bitmap.createBitmap(bitmap1);
            bitmap1 = zoomImg2(bitmap1, BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight());
            String albumPath = ImageUtils.save2Album(bitmap1, Bitmap.CompressFormat.PNG).getAbsolutePath();
            bundle.putString("configBmpPath", albumPath);
            bundle.putString("title", tvTitle.getText().toString());
            bundle.putString("id", postId);
            routeActivity("/home/projection_screen", bundle);
        }
    }


    /**
     * Voice id of the loaded poster; null or "0" means the poster has none.
     */
    private String voice;

    /**
     * Serializes every child of the container, in child (layer) order, as one JSON object. Each
     * object holds the center in container pixels, lock and fixed as 1 or 0, angle, scale, current
     * width and height, the sticker's center point, and a type. Every child must be a StickerView
     * holding a DrawableSticker, or the cast throws.
     */
    private JSONArray save() {
        int count = subtitlesEditViewContainer.getChildCount();
        JSONArray jsonArray = new JSONArray();
        int[] location = new int[2];

        subtitlesEditViewContainer.getLocationOnScreen(location);
        int[] array = new int[2];
        subtitlesEditViewContainer.getLocationInWindow(array);


        // The id sets are recreated on each call, so they reflect only the stickers present now.
        textSet = new HashSet<>();
        imageSet = new HashSet<>();
        for (int i = 0; i < count; i++) {


            StickerView view = (StickerView) subtitlesEditViewContainer.getChildAt(i);
            int stickerCenterXPos = view.getStickerCenterXPos();

            int stickerCenterYPos = view.getStickerCenterYPos();
            DrawableSticker sticker = (DrawableSticker) view.getSticker();
            float currentWidth = sticker.getCurrentWidth();
            float currentHeight = sticker.getCurrentHeight();
            float currentScale = sticker.getCurrentScale();
            float currentAngle = sticker.getCurrentAngle();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("extension", new JSONObject());
                jsonObject.put("centerX", stickerCenterXPos);
                jsonObject.put("centerY", stickerCenterYPos);
                jsonObject.put("isLock", view.isLocked() ? 1 : 0);
                jsonObject.put("isFixed", view.isFixed() ? 1 : 0);
                jsonObject.put("rotation", currentAngle);
                jsonObject.put("scale", currentScale);
                jsonObject.put("width", currentWidth);
                jsonObject.put("height", currentHeight);
                int top = subtitlesEditViewContainer.getTop();
                int left = subtitlesEditViewContainer.getLeft();
                jsonObject.put("x", sticker.getCenterPoint().x);
                jsonObject.put("y", sticker.getCenterPoint().y);
                Drawable drawable = sticker.getDrawable();
                // Type 4 when the sticker has a drawable list (zip frames), 3 for text, and 1 for
                // any other image. Only types 3 and 1 feed textSet and imageSet, and only with
                // non-empty ids.
                if (sticker.getDrawables() != null) {
                    jsonObject.put("type", 4);
                    jsonObject.put("url", sticker.url);
                    jsonObject.put("url_id", sticker.urlId);
                } else {


                    if (drawable instanceof TextDrawable) {

                        jsonObject.put("type", 3);
                        jsonObject.put("textStyleId", sticker.urlId);
                        jsonObject.put("textStyle", sticker.url);
                        TextDrawable textDrawable = (TextDrawable) sticker.getDrawable();
                        int textColor = textDrawable.getTextColor();
                        CharSequence text = textDrawable.getText();
                        float textSize = textDrawable.getTextSize();
                        Log.e(TAG, "save: " + "textSize " + textSize);
                        // Integer.toHexString of an opaque color has 8 digits, and dropping the
                        // first two removes the alpha. Example: 0xFF313D42 gives ff313d42 and is
                        // stored as #313d42.
                        jsonObject.put("currentTextColor", "#" + Integer.toHexString(textColor).substring(2));
                        // The size is converted with DensityUtil.px2dip and multiplied by the
                        // sticker's current scale, so the saved size includes any zoom applied to
                        // the text.
                        jsonObject.put("textSize", "" + DensityUtil.px2dip(this, textSize) * currentScale);
                        jsonObject.put("content", text.toString());
                        if (!sticker.urlId.isEmpty()) {
                            textSet.add(sticker.urlId);
                        }

                    } else {

                        jsonObject.put("type", 1);
                        jsonObject.put("url", sticker.url);
                        jsonObject.put("url_id", sticker.urlId);
                        if (!sticker.urlId.isEmpty()) {
                            imageSet.add(sticker.urlId);
                        }

                    }

                }


                Log.e(TAG, "save: " + jsonObject.toString());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        return jsonArray;
    }


    /**
     * 获取bitmap
     */
    private Bitmap testViewSnapshot(View v) {
        // The drawing cache is copied into a new bitmap before it is disabled, because disabling
        // the cache destroys the cached bitmap.
        v.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * 获取file
     */
    private File fileViewSnapshot(View v) {
        // Renders the view and writes it, JPEG-encoded at quality 100, to a timestamped file in
        // the app's external DCIM folder. An IOException is only logged, so the returned file may
        // be missing or partly written; the poster upload deletes it afterwards.
        v.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "Material" + System.currentTimeMillis() + ".png");

        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            output.flush();

            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return file;
    }

    /**
     * Same rendering, written under a .view folder in the top activity's external files directory,
     * which a single mkdir creates when absent. Only preview uses it.
     */
    private File fileViewSnapshots(View v) {
        v.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        String path = ActivityUtils.getTopActivity().getExternalFilesDir("") + "/.view/";
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            fileDir.mkdir();
        }

        File file = new File(path + "" + System.currentTimeMillis() + ".png");
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            output.flush();

            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Font ids of the text stickers found by the last save() call.
     */
    Set<String> textSet;

    /**
     * Material ids of the still-image stickers found by the last save() call.
     */
    Set<String> imageSet;
    /**
     * Display device from an NFC read or from the cached JSON; null means no device is bound yet.
     */
    private DeviceInfo mDeviceInfo;

    /**
     * Writes a PNG into a Meet folder at the root of external storage and returns its absolute
     * path. It returns an empty string when writing fails, which onLinkShareClick checks. For PNG
     * the quality argument has no effect.
     */
    private String saveBitmap(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), "/Meet/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File bitmapFile = new File(file, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream output = new FileOutputStream(bitmapFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
            output.flush();
            output.close();
        } catch (IOException e) {
            return "";
        }
        return bitmapFile.getAbsolutePath();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs RESULT_OK, except 596 once all-files access is granted and 88 (the
        // settings screens answer with a cancelled result). With RESULT_OK, request codes not
        // listed here fall to the last branch and recheck storage permission.
        if (resultCode == RESULT_OK || requestCode == 596 && Environment.isExternalStorageManager() || requestCode == 88) {

            if (requestCode == 100) {
                // The material library returns its picks as a serializable list under data. They
                // are appended to the library picker, which is shown under the mine tab.
                libData = (List<LibDataBean.DataBean>) data.getSerializableExtra("data");


                Log.e(TAG, "onActivityResult: 11");
                setDeft();
                tvMine.setTextColor(Color.parseColor("#313D42"));
                tvMine.setBackgroundResource(R.drawable.shape_313d42_5);
                llSelectData.setVisibility(View.VISIBLE);
                selectAdapter.addNewData(libData);

            } else if (requestCode == 200) {
                // nothing is handled for this request
            } else if (requestCode == 400) {


                // Rebuilds the selected text sticker with the edited text. The size is the old
                // pixel size times the sticker's scale, converted to dp. Center, angle, flags and
                // layer index carry over, and the callback removes the old view and selects the
                // new one.
                String text = data.getStringExtra("text");
                Sticker sticker1 = stickerView.getSticker();
                Drawable drawable = sticker1.getDrawable();
                if (drawable instanceof TextDrawable) {
                    TextDrawable textDrawable = (TextDrawable) drawable;
                    TextDrawable context1 = new TextDrawable(DesignActivity.this);
                    context1.setText(text);

                    EventColorBean colorData = (EventColorBean) data.getSerializableExtra("colorData");
                    ColorStateList color = data.getParcelableExtra("color");
                    TextFontBean textFontBean = (TextFontBean) data.getSerializableExtra("TextFontBean");
                    float textSize = textDrawable.getTextSize() * sticker1.getCurrentScale();
// 获取字体颜色
                    Object textColor;
                    // Color precedence: a non-empty color string from the editor, else its int
                    // color, else the sticker's current color. textColor is an Object because it
                    // may hold either form.
                    if (colorData == null) {
                        textColor = textDrawable.getTextColor();
                    } else {
                        if (!StringUtils.isEmpty(colorData.color)) {
                            textColor = colorData.color;
                        } else {
                            textColor = colorData.ColorInt;
                        }
                    }
                    // A font file path from the editor replaces the default typeface of a fresh
                    // TextDrawable. An unreadable file silently keeps the default.
                    Typeface typeface = context1.getTypeface();
                    if (textFontBean != null) {

                        if (textFontBean.getPath() != null) {
                            File file = new File(textFontBean.getPath());
                            try {
                                typeface = Typeface.createFromFile(file);
                            } catch (Exception e) {
                            }
                        }
                    }

                    String urlUpset = "";
                    String urlIdUpset = "";

                    if (textFontBean != null) {
                        urlUpset = textFontBean.getMaterial_url();
                        urlIdUpset = textFontBean.getId().toString();
                    }
                    String finalUrlUpset = urlUpset;
                    String finalUrlIdUpset = urlIdUpset;
                    float currentAngle = sticker1.getCurrentAngle();
                    subtitlesEditViewContainer.editTextStickerView(this, text, textColor, currentAngle, DensityUtil.px2dip(this, textSize), stickerView.getStickerCenterXPos(), stickerView.getStickerCenterYPos(), finalUrlUpset, typeface, finalUrlIdUpset, stickerView.isFixed() ? 1 : 0, stickerView.isLocked() ? 1 : 0, subtitlesEditViewContainer.stickerViews.indexOf(stickerView),
                            stickerView -> {
                                subtitlesEditViewContainer.removeView(this.stickerView);
                                subtitlesEditViewContainer.stickerViews.remove(this.stickerView);
                                this.stickerView = stickerView;
                            },
                            getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));
                }

            } else if (requestCode == 600) {
                // Photos confirmed in the preview screen are appended to the photo picker, shown
                // under the mine tab with the bottom title hidden. An empty or missing list
                // changes nothing.
                this.pathList = data.getParcelableArrayListExtra("data");
                if ((pathList == null) || pathList.isEmpty()) {
                    return;
                }
                setDeft();
                tvMine.setTextColor(Color.parseColor("#313D42"));
                tvMine.setBackgroundResource(R.drawable.shape_313d42_5);
                llSelectData.setVisibility(View.VISIBLE);
                Log.e(TAG, "onActivityResult: 13");
                llBottomTitle.setVisibility(View.GONE);
                imageSelectAdapter.addNewData(pathList);

            } else if (requestCode == 700) {

                // Replacement image: the same path fallback as the photo picker, uploaded on a new
                // thread. On success, Glide loads the server copy with centerCrop, and
                // replaceSticker inserts it at the old view's index, center and angle.
                ArrayList<ImageItem> pathList = data.getParcelableArrayListExtra("data");
                if ((pathList == null) || pathList.isEmpty()) {
                    return;
                }
                ImageItem imageItem = pathList.get(0);

                String cropUrl = imageItem.getCropUrl();
                if (StringUtils.isEmpty(cropUrl)) {
                    cropUrl = imageItem.getPath();
                }
                if (StringUtils.isEmpty(cropUrl)) {
                    cropUrl = imageItem.getImageFilterPath();
                }
                if (StringUtils.isEmpty(cropUrl)) {
                    cropUrl = imageItem.getLastImageFilterPath();
                }

                String finalRealPath = cropUrl;
                ProgressUtils.showDialog(DesignActivity.this, "图片替换中...");


                new Thread() {
                    @Override
                    public void run() {
                        uploadFile(finalRealPath, new UploadFileListener() {
                            @Override
                            public void onSuccess(String file, int id) {

                                Glide.with(DesignActivity.this)
                                        .asDrawable()
                                        .load(file)
                                        .centerCrop()
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                Sticker sticker = stickerView.getSticker();
                                                // The old view's index is read before it is removed
                                                // from both structures, so the replacement goes back
                                                // into the same layer.
                                                int index = subtitlesEditViewContainer.stickerViews.indexOf(stickerView);

                                                subtitlesEditViewContainer.stickerViews.remove(stickerView);
                                                subtitlesEditViewContainer.removeView(stickerView);


                                                subtitlesEditViewContainer.replaceSticker(DesignActivity.this,
                                                        sticker, resource, stickerView.getStickerCenterXPos(),
                                                        stickerView.getStickerCenterYPos(), sticker.getCurrentAngle(), file, String.valueOf(id), index, newStickerView -> {
                                                            stickerView = newStickerView;
                                                        }, getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change)
                                                );
                                                toast("替换成功");
                                                ProgressUtils.dissDialog();
                                            }
                                        });


                            }

                            @Override
                            public void onFail() {
                                toast("替换失败");
                            }
                        });
                    }
                }.start();

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop result path is forwarded to the projection screen with the title and
                // postId, and this editor finishes. Opening and closing a stream first makes an
                // unreadable uri fail with IOException, which is only logged.
                final Uri resultUri = UCrop.getOutput(data);
                try {


                    Bundle bundle = new Bundle();
                    String path = resultUri.getPath();
                    LogUtil.d(path);
                    // Only the success of opening matters; the stream is closed straight away.
                    InputStream is = getContentResolver().openInputStream(resultUri);
                    if (is != null) is.close();
                    bundle.putString("CropImageActivity", path);
                    bundle.putString("title", tvTitle.getText().toString());
                    bundle.putString("id", postId);
                    routeActivity("/home/projection_screen", bundle);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 88) {
                // Request 88 arrives with any result code. If NFC is still off, a dialog offers
                // the app settings screen again.
                if (!hasNfc(this)) {
                    showTwoDialog("提示", "本应用需要打开NFC功能才能投屏,请点击设置去开启NFC功能", "取消", "设置",
                            new QuickActivity.IDialogListener() {
                                @Override
                                public void rightClick() {
                                    startAppSettings();
                                }

                                @Override
                                public void leftClick() {
                                }
                            });
                }
            } else if (requestCode == 596) {

                // Code 596 returns from the all-files access screen. On a grant it proceeds to the
                // runtime storage request; on a refusal it reopens the same screen, so the user
                // stays there until access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    if (Environment.isExternalStorageManager()) {

                        Log.d("权限判断--------》", "含有权限");
                        if (data != null) {
                            data.getFlags();
                        }
                        autoObtainLocationPermission();
                        return;
                    } else {
                        Log.d("权限判断--------》", "获取权限失败");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));

                        startActivityForResult(intent, 596);
                    }
                } else {
                    autoObtainLocationPermission();
                    return;
                }

            } else {
                // Any other request code with RESULT_OK rechecks storage permission.
                autoObtainLocationPermission();
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the recorder here ends voice playback with the screen, and clearing it keeps
        // later callbacks from reaching it.
        super.onDestroy();
        if (recorder != null) {
            recorder.stopAudio();
            recorder = null;
        }
        Log.e(TAG, "onDestroy: ");

    }

    /**
     * Photos returned by the preview screen under request 600.
     */
    private List<ImageItem> pathList;

    /**
     * Uploads one file by path to the shared upload endpoint as a one-item list under file.
     * Success requires response code 1 and reports the path and id of the first returned entry.
     * Callers that touch views wrap their work in runOnUiThread.
     */
    private void uploadFile(String realPath, UploadFileListener uploadFileListener) {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(realPath);
        map.put("file", list);
        ProRequest.get(this)
                .setUrl(DesignRequestApi.getUrl("/api/v1/5d5fa8984f0c2"))
                .upLoadImages(map).build().uploadFiles(
                        new ICallback<MyBaseResponse<List<FileBean.DataBean>>>() {
                            @Override
                            public void onSuccess(MyBaseResponse<List<FileBean.DataBean>> data) {
                                if (data.code == 1) {
                                    uploadFileListener.onSuccess(data.data.get(0).getPath(), data.data.get(0).getId());
                                } else {
                                    uploadFileListener.onFail();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                uploadFileListener.onFail();
                            }
                        }
                );
    }

    /**
     * Offers three targets: two image shares through WXHelper that differ only in the scene
     * argument, 0 or 1, and a link option. The link option uploads a PNG of the poster and copies
     * the full url of the stored path to the clipboard.
     */
    private void share() {
        ShareDialog shareDialog = new ShareDialog(this, new ShareDialog.OnShareClickListener() {
            @Override
            public void onWeChatShareClick() {
                // The bitmap is copied from the drawing cache before the cache is disabled, as in
                // testViewSnapshot.
                subtitlesEditViewContainer.setDrawingCacheEnabled(true);

                Bitmap bitmap = Bitmap.createBitmap(subtitlesEditViewContainer.getDrawingCache());
                subtitlesEditViewContainer.setDrawingCacheEnabled(false);
                WXHelper.shareInstance().sendImgMessage(DesignActivity.this, bitmap, 0);
            }

            @Override
            public void onCircleShareClick() {
                subtitlesEditViewContainer.setDrawingCacheEnabled(true);

                Bitmap bitmap = Bitmap.createBitmap(subtitlesEditViewContainer.getDrawingCache());
                subtitlesEditViewContainer.setDrawingCacheEnabled(false);
                WXHelper.shareInstance().sendImgMessage(DesignActivity.this, bitmap, 1);
            }


            @Override
            public void onLinkShareClick() {
                // An empty path means the local PNG could not be written, so nothing is uploaded.
                String bitmap = saveBitmap(testViewSnapshot(subtitlesEditViewContainer));
                if (bitmap.isEmpty()) {
                    toast("生成链接失败");
                    return;
                }
                ProgressUtils.showDialog(DesignActivity.this, "生成链接中...");
                uploadFile(bitmap, new UploadFileListener() {
                    @Override
                    public void onSuccess(String file, int id) {
                        ClipboardManager cmb = (ClipboardManager) DesignActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", DesignRequestApi.getUrl(file));
                        cmb.setPrimaryClip(clip);
                        File file1 = new File(file);
                        if (file1.exists()) {
                            file1.delete();
                        }
                        ProgressUtils.dissDialog();
                        toast("复制链接成功");
                    }

                    @Override
                    public void onFail() {
                        ProgressUtils.dissDialog();
                        toast("生成链接失败");
                    }
                });
            }
        });


        shareDialog.showType();
    }


    /**
     * EventBus counterpart of request 400: the same rebuild of the selected text sticker, driven
     * by a RefreshFontEvent carrying the text, color and font. It needs stickerView to be set when
     * the event arrives.
     */
    @Subscribe
    public void refreshFontEvent(RefreshFontEvent event) {
        String text = event.text;

        Sticker sticker1 = stickerView.getSticker();
        Drawable drawable = sticker1.getDrawable();
        if (drawable instanceof TextDrawable) {
            TextDrawable textDrawable = (TextDrawable) drawable;
            TextDrawable context1 = new TextDrawable(DesignActivity.this);
            context1.setText(text);

            EventColorBean colorData = event.colorData;
            ColorStateList color = event.color;
            TextFontBean textFontBean = event.textFontBean;
            float textSize = textDrawable.getTextSize() * sticker1.getCurrentScale();
// 获取字体颜色
            Object textColor;
            if (colorData == null) {
                textColor = textDrawable.getTextColor();
            } else {
                if (!StringUtils.isEmpty(colorData.color)) {
                    textColor = colorData.color;
                } else {
                    textColor = colorData.ColorInt;
                }
            }
            Typeface typeface = context1.getTypeface();
            if (textFontBean != null) {

                if (textFontBean.getPath() != null) {
                    File file = new File(textFontBean.getPath());
                    try {
                        typeface = Typeface.createFromFile(file);
                    } catch (Exception e) {
                    }
                }
            }

            String urlUpset = "";
            String urlIdUpset = "";

            if (textFontBean != null) {
                urlUpset = textFontBean.getMaterial_url();
                urlIdUpset = textFontBean.getId().toString();
            }
            String finalUrlUpset = urlUpset;
            String finalUrlIdUpset = urlIdUpset;
            float currentAngle = sticker1.getCurrentAngle();
            subtitlesEditViewContainer.editTextStickerView(this, text, textColor, currentAngle, DensityUtil.px2dip(this, textSize), stickerView.getStickerCenterXPos(), stickerView.getStickerCenterYPos(), finalUrlUpset, typeface, finalUrlIdUpset, stickerView.isFixed() ? 1 : 0, stickerView.isLocked() ? 1 : 0, subtitlesEditViewContainer.stickerViews.indexOf(stickerView),
                    stickerView -> {
                        subtitlesEditViewContainer.removeView(this.stickerView);
                        subtitlesEditViewContainer.stickerViews.remove(this.stickerView);
                        this.stickerView = stickerView;
                    },
                    getOnStickerOperationListener(R.color.red, R.color.color_5a6468, R.mipmap.icon_edited, R.mipmap.icon_change));
        }


    }


    /**
     * Receives the sorted frame paths of an unpacked zip on the UI thread.
     */
    public interface OnFileDown {
        void onFile(List<String> strings);
    }

    /**
     * Downloads a zip behind a progress dialog that cannot be cancelled, unpacks it next to the
     * download, and hands the sorted frame paths to onFileDown on the UI thread. On any failure it
     * toasts, closes the dialog and does not call onFileDown; unpack failures also delete the
     * downloaded file.
     */
    private void DownZip(String material_url, OnFileDown onFileDown) {

        Dialog centerDialog = DialogUtils.getInstance().getCenterDialog(this, R.layout.dialog_loding);
        ImageView ivLoading = centerDialog.findViewById(R.id.iv_loading);
        TextView tvLoading = centerDialog.findViewById(R.id.tv_loading);

        AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.icon_loading_animation);
        ivLoading.setBackground(drawable);
        drawable.start();
        centerDialog.setCanceledOnTouchOutside(false);
        centerDialog.setCancelable(false);
        // Back while loading leaves through black(), with its unsaved-work prompt, rather than
        // only closing the dialog.
        centerDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                black();
                return true;
            } else {
                return false;
            }
        });

        tvLoading.setText("数据加载中...");
        centerDialog.show();
        DownloadUtils utils = new DownloadUtils(this);
        utils.downloadZip(material_url, new DownloadUtils.DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 100 percent means the download is done and unpacking comes next.
                        if (currentLength == 100) {
                            tvLoading.setText("数据处理中...");
                        } else {
                            tvLoading.setText("数据加载中..." + "(" + currentLength + "%)");

                        }

                    }
                });
            }

            @Override
            public void onFinish(String localPath) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                String failedPath = localPath;
                try {
                    // Re-reads the path's ISO-8859-1 bytes as GB2312, so characters that arrived
                    // as Latin-1 bytes become GB2312 text; ASCII-only paths are unchanged.
                    String decode = new String(localPath.getBytes("8859_1"), "GB2312");
                    failedPath = decode;
                    try {
                        // Unpacks into the path without its last four characters, so /files/a.zip
                        // goes into /files/a.
                        List<String> strings = upZipFile(new File(decode), decode.substring(0, decode.length() - 4));

                        Collections.sort(strings);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onFileDown != null) {
                                    onFileDown.onFile(strings);
                                }
                                centerDialog.dismiss();
                            }
                        });
                        return;
                    } catch (IOException e) {
                        // IOException here also covers an entry rejected by ensureInsideDir; the
                        // zip is removed and no frames are delivered.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                toast("数据异常");
                                File file = new File(decode);
                                if (file.exists()) {
                                    file.delete();
                                }
                                centerDialog.dismiss();
                            }

                        });
                        return;
                    }
                } catch (Exception e) {
                    // the downloaded file is removed below
                }

                // Other exceptions, such as an unsupported charset, fall through to this cleanup
                // using the last path that was set.
                String finalLocalPath = failedPath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(finalLocalPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        toast("数据异常");
                        centerDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String erroInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        toast("数据异常");
                        centerDialog.dismiss();
                    }

                });
            }
        });
    }

    /**
     * 解压zip文件到指定文件夹下
     *
     * @param zipFile   要解压的zip文件对象
     * @param targetDir 要解压到某个指定的目录下
     * @return 解压出的文件路径
     * @throws IOException
     */
    public List<String> upZipFile(File zipFile, String targetDir) throws ZipException,
            IOException {
        // Extracts each entry under targetDir and returns the paths of extracted files whose names
        // do not start with a dot. Every entry's resolved path is checked by ensureInsideDir
        // before writing, and an entry outside targetDir throws IOException and stops extraction.
        // The zip is closed in the finally block even on failure.
        ZipFile file = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> zip = file.entries();
        ZipEntry entry = null;
        String strPath, gbkPath;
        File tempFile = null;
        List<String> strings = new ArrayList<>();
        byte[] b = new byte[1024];
        int length = 0;
        try {
        while (zip.hasMoreElements()) {
            entry = (ZipEntry) zip.nextElement();
            if (entry.isDirectory()) {
                // Directory entries are checked against targetDir before their folder is created.
                ensureInsideDir(new File(targetDir), new File(targetDir, entry.getName()), entry.getName());
                strPath = targetDir + entry.getName();
                gbkPath = new String(strPath.getBytes("8859_1"), "GB2312");
                tempFile = new File(gbkPath);
                tempFile.mkdir();
            } else {
                OutputStream os = null;
                InputStream is = null;

                // getRealFileName also creates the parent folders and adds the path to strings,
                // while the check right after still guards the actual write.
                tempFile = getRealFileName(targetDir, entry.getName(), strings);
                ensureInsideDir(new File(targetDir), tempFile, entry.getName());
                os = new BufferedOutputStream(new FileOutputStream(tempFile));
                try {
                    //获取文件输入流
                    is = new BufferedInputStream(file.getInputStream(entry));
                    // Copies in 1 KB chunks until read returns -1.
                    while ((length = is.read(b, 0, 1024)) != -1) {
                        os.write(b, 0, length);
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    os.close();
                }


            }
        }
        } finally {
            // Closing here releases the zip even when an entry throws part way through.
            file.close();
        }
        return strings;
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. The target must equal the base
     * or start with the base plus the separator; the separator part keeps /x/ab from passing for
     * base /x/a. Example: base /x/a with entry ../b.png resolves to /x/b.png and throws.
     */
    private static void ensureInsideDir(File baseDir, File target, String entryName) throws IOException {
        String base = baseDir.getCanonicalPath();
        String dest = target.getCanonicalPath();
        if (!dest.equals(base) && !dest.startsWith(base + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
    }


    /**
     * Maps an entry name to a file under baseDir. Each /-separated part is re-read from ISO-8859-1
     * bytes as GB2312, and parent folders are created. Example: frames/01.png gives
     * baseDir/frames/01.png and is listed, while frames/.hidden is returned but not listed.
     */
    public File getRealFileName(String baseDir, String absFileName, List<String> strings) {
        String absName = absFileName;
        String[] dirs = absName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        // Only a name made solely of slashes splits into zero parts; an empty name still yields
        // one empty part.
        if (dirs.length > 0) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);
            }
            if (!ret.exists()) {
                ret.mkdirs();
            }
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            File ret1 = new File(ret, substr);
            // Dot-prefixed files are extracted but kept out of the frame list, so they never
            // become animation frames.
            if (!substr.startsWith(".")) {
                strings.add(ret1.getAbsolutePath());
            }
            return ret1;


        } else {
            // A name made only of "/" returns baseDir itself.
            return ret;
        }

    }


    /**
     * Scales to exactly newWidth by newHeight, stretching when the aspect ratios differ. Example:
     * 1040 by 1560 scaled to 400 by 300 uses factors 0.3846 and 0.1923.
     */
    private static Bitmap zoomImg2(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight, 0, 0);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newbm);
        canvas.drawBitmap(bm, matrix, new Paint());
        return newbm;
    }

    private List<LibDataBean.DataBean> libData;
    /**
     * Intent that NFC foreground dispatch fires; it is built in onStart and used in onResume.
     */
    private PendingIntent mPendingIntent;

    /**
     * Builds the dispatch intent when an NFC adapter exists. It relaunches this activity as
     * single-top, so tags arrive in onNewIntent rather than in a new instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        boolean mnfc = hasNfc(this);
        if (mNfcAdapter != null) {
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Foreground dispatch may only be enabled while the activity is resumed, which is why it
        // is enabled here and disabled in onPause.
        if (mNfcAdapter != null && mPendingIntent != null) {
            // 设置处理优于所有其他NFC的处理
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disabling in onPause ends this activity's priority for tags before it leaves the
        // foreground.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Created in init(). It is handed to BaseApplication before each tag read so that MyThread can
     * reply to it.
     */
    public ReceiveHandler receiveHandler;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tag counts only while the NFC waiting dialog is showing. The dialog closes, and the
        // tag goes to MyThread's handler as message 0 with position 0; the reply comes back
        // through ReceiveHandler.
        if (nfcDialogIsShowing()) {
            //取消等待框
            dismissNfcDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_TAG", mTag);
            bundle.putInt("position", 0);
            BaseApplication.setHandler(receiveHandler);
            UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
        }
    }

    /**
     * A null message shows the error dialog. Otherwise the card data becomes the device info,
     * which is cached as JSON under info for init() and set app-wide. The poster is then rendered
     * at the device's width and height, saved to the album, and opened in the projection screen.
     */
    public void loadDeviceInfo(String receiveMsg) {
        if (receiveMsg == null) {
            IUtils.showDialogErrorInfo(this);
            return;
        }
        // Caching under the same key init() reads means later sessions skip the NFC bind step.
        mDeviceInfo = IUtils.loadDeviceInfo(this, receiveMsg);
        String s = new Gson().toJson(mDeviceInfo);
        SpUtils.putStringValue(this, "info", s);
        BaseApplication.setDeviceInfo(mDeviceInfo);


        File file = fileViewSnapshot(subtitlesEditViewContainer);

        Bundle bundle = new Bundle();
        Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap bitmap = BmpUtils.changeBitmap(bitmap1);
        bitmap = zoomImg2(bitmap, BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight());
        String albumPath = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG).getAbsolutePath();
        bundle.putString("configBmpPath", albumPath);
        bundle.putString("title", tvTitle.getText().toString());
        bundle.putString("id", postId);
        routeActivity("/home/projection_screen", bundle);
    }

    /**
     * Resets all four tabs to the gray, unhighlighted state and hides every panel, including the
     * bottom title. Callers then highlight exactly one tab and show its panel.
     */
    public void setDeft() {
        tvEdit.setBackground(null);
        tvEdit.setTextColor(Color.parseColor("#5A6468"));
        tvModify.setBackground(null);
        tvModify.setTextColor(Color.parseColor("#5A6468"));

        tvAdd.setBackground(null);
        tvAdd.setTextColor(Color.parseColor("#5A6468"));

        tvMine.setBackground(null);
        tvMine.setTextColor(Color.parseColor("#5A6468"));

        llControl.setVisibility(View.GONE);
        llControlDelete.setVisibility(View.GONE);
        llBottomTitle.setVisibility(View.GONE);
        llSelectImage.setVisibility(View.GONE);

        llSelectData.setVisibility(View.GONE);

    }

    @Override
    public boolean isDark() {
        // The status bar uses light content for this screen.
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        // The two @Subscribe methods need the activity registered with EventBus, which this
        // enables.
        return true;
    }

    /**
     * Screen width less 20dp and full screen height, both set in init() and used there to size the
     * container.
     */
    private int screenWidth;
    private int screenHeight;


}
