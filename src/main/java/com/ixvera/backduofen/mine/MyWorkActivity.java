/*
 * Shows the signed-in user's posters in a two-column staggered grid and loads them ten per page
 * from a remote endpoint through pull-to-refresh and load-more. The shared `page` counter decides
 * whether a result replaces the list or extends it. A manage mode, toggled from the title bar,
 * turns taps into selection: each PostDataBean's select flag is mirrored by the select-all icon
 * and `isAll`, and the selected ids are sent as one comma-joined string to a delete request.
 * Projection loads the poster bitmap with Glide into `resource`, then either projects at once or
 * first reads the device over NFC. For that read, onNewIntent hands the tag to MyThread, whose
 * reply reaches loadDeviceInfo through ReceiveHandler.
 */
package com.ixvera.backduofen.mine;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.nfc.IUtils;
import com.ixvera.backduofen.base.nfc.MyThread;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.backduofen.base.nfc.utils.LogUtil;
import com.ixvera.backduofen.base.nfc.utils.SpUtils;
import com.ixvera.backduofen.base.nfc.utils.UIUtils;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.mine.adapter.WorkAdapter;
import com.ixvera.backduofen.mine.bean.WorkBean;
import com.ixvera.backduofen.mine.dialog.MineWorkPopup;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.ucrop.UCrop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Routed under this path; the launching intent's int extra "type" chooses between normal browsing
 * and picking a poster for the caller.
 */
@Route(path = "/mine/work")
public class MyWorkActivity extends BaseActivity {
    @BindView(R2.id.iv_right)
    ImageView ivRight;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.tv_drafts_delete)
    TextView tvDraftsDelete;
    @BindView(R2.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;
    @BindView(R2.id.iv_check_all)
    ImageView ivCheckAll;

    /**
     * `page` is the 1-based page requested next; load-more raises it before the request and onFail
     * lowers it again, never below 1, so a failed page is requested again next time.
     */
    private int page = 1, state;
    /**
     * Read from the intent with default 0: only 0 shows the edit button, only 1 returns the tapped
     * poster as a result, and any other value hides the button but still opens the poster screen
     * on tap.
     */
    private int type;
    private String userId;
    private WorkAdapter adapter;
    /**
     * Request code passed with the runtime storage permission request in
     * autoObtainLocationPermission.
     */
    private int PERMISSION_STATUS = 111;
    /**
     * Popup opened from an item's more button; its editor, release and projection paths dismiss it
     * after acting.
     */
    private BasePopupView basePopupView;
    /**
     * True when every item is selected; checkAll and isAll(boolean) keep it in step with the
     * select-all icon, which tv_all flips.
     */
    private boolean isAll = false;
    /**
     * Item last touched through a child view or a long press; later callbacks (permission results,
     * the Glide load, the crop result, loadDeviceInfo) read this field, so they act on whichever
     * item was touched last.
     */
    private PostDataBean dataBean;
    /**
     * Registered with BaseApplication right before each NFC read so the worker's reply is
     * delivered to this activity.
     */
    private ReceiveHandler receiveHandler;
    private PendingIntent mPendingIntent;
    /**
     * Projection device info, restored from the "info" preference at startup; while null,
     * projecting first asks for an NFC read instead of projecting.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Poster bitmap picked for projection, kept so loadDeviceInfo can still render it after the
     * NFC read finishes.
     */
    private Bitmap resource;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_work;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("我的作品");
        type = getIntent().getIntExtra("type", 0);
        ivRight.setImageResource(R.mipmap.ic_mine_edit);
        if (type == 0) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        // Two columns, vertical scroll; items keep their own heights in a staggered layout.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        adapter = new WorkAdapter();
        recycler.setAdapter(adapter);
        receiveHandler = new ReceiveHandler(this);
        // MyThread is a shared instance, so it is started only when not already running; it
        // receives the tag messages sent from onNewIntent.
        if (!MyThread.getInstance().isAlive()) MyThread.getInstance().start();
        // Restores device info saved by loadDeviceInfo; the empty default means nothing was saved
        // and mDeviceInfo stays null.
        String info = SpUtils.getStringValue(this, "info", "");
        if (!info.isEmpty()) {
            mDeviceInfo = new Gson().fromJson(info, DeviceInfo.class);
            BaseApplication.setDeviceInfo(mDeviceInfo);
        }
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending.
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request; onFail steps it back if the
                // request fails.
                page++;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapters, View view, int position) {
                PostDataBean bean = (PostDataBean) adapter.getData().get(position);
                // In manage mode a tap only toggles the item's selection and recomputes the
                // select-all state, never navigating.
                if (adapter.isManager) {
                    bean.setSelect(!bean.isSelect());
                    isAll(bean.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    // Picker mode: hand title, image url and id back to the caller and close.
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("url", bean.getImg_url());
                        intent.putExtra("id", bean.getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        // Passes the whole list plus the tapped position; the cast requires the
                        // adapter's list to be an ArrayList of Parcelable items.
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) adapter.getData());
                        bundle.putString("id", String.valueOf(adapter.getData().get(position).getId()));
                        bundle.putInt("type", 2);
                        bundle.putInt("index", position);
                        routeActivity("/home/posters", bundle);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Kept in a field because the popup and permission callbacks run after this method
                // returns.
                dataBean = (PostDataBean) adapter.getData().get(i);
                int id = view.getId();
                if (id == R.id.iv_check) {
                    dataBean.setSelect(!dataBean.isSelect());
                    isAll(dataBean.isSelect());
                    adapter.notifyDataSetChanged();
                } else if (id == R.id.iv_work_other) {
                    MineWorkPopup popup = new MineWorkPopup(MyWorkActivity.this, true);
                    popup.setBubbleBgColor(Color.WHITE);
                    popup.setBubbleRadius(8);
                    popup.setOnCircleOtherClickListener(new MineWorkPopup.OnItemClick() {
                        @Override
                        public void editor() {
                            // The editor opens directly only when all-files access is already
                            // granted; otherwise the user is asked in a dialog first and the
                            // permission is requested from its right button.
                            if (XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",dataBean.getId() + "");
                                bundle.putString("title",dataBean.getTitle());
                                routeActivity("/design/editor", bundle);
                            }else {
                                showTwoBtnDialog("使用编辑功能需要获取存储权限,用于获取本地文件,是否授权?", "拒绝", "同意", new QuickActivity.IDialogListener() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        XXPermissions.with(mActivity)
                                                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                                .request(new OnPermissionCallback() {

                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        if (all) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("id",dataBean.getId() + "");
                                                            bundle.putString("title",dataBean.getTitle());
                                                            routeActivity("/design/editor", bundle);
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        // `never` means the denial is permanent, so the only
                                                        // remaining route is the app's permission settings
                                                        // page.
                                                        if (never) {
                                                            toast("被永久拒绝授权，请手动授予权限");
                                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                            XXPermissions.startPermissionActivity(mActivity, permissions);
                                                        }
                                                    }
                                                });

                                    }
                                });
                            }
                            // Runs right after the dialog or the editor route is started, not
                            // after the permission result.
                            if (basePopupView != null)
                                basePopupView.dismiss();
                        }

                        @Override
                        public void screen() {
                            // The popup is dismissed later, in the Glide callback inside
                            // loadPosterAndProject.
                            loadPosterAndProject(dataBean);
                        }

                        @Override
                        public void release() {
                            Bundle bundle=new Bundle();
                            bundle.putString("diyId",dataBean.getId()+"");
                            bundle.putString("diySrc",dataBean.getImg_url()+"");
                            bundle.putString("diyTitle",dataBean.getTitle()+"");
                            routeActivity("/circle/releaseActivity",bundle);
                            if (basePopupView != null)
                                basePopupView.dismiss();
                        }
                    });
                    // Anchors the bubble popup to the tapped more button.
                    basePopupView = new XPopup.Builder(mActivity)
                            .atView(view)
                            .watchView(view)
                            .asCustom(popup);
                    basePopupView.show();
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                dataBean = (PostDataBean) adapter.getData().get(i);
                // A long press starts projection directly, the same path as the popup's projection
                // action.
                loadPosterAndProject(dataBean);
                // Returning true consumes the long press, so the normal item click is not also
                // delivered when the finger lifts.
                return true;
            }
        });
        // autoRefresh fires the refresh listener above, so the first page is loaded when the
        // screen opens.
        refresh.autoRefresh();
    }

    /**
     * Asks for read and write storage, and if both are granted loads the poster image as a bitmap
     * with Glide. When the image is ready, a device without NFC goes to the app settings;
     * otherwise the bitmap is kept and either the NFC bind dialog is shown, when no device info is
     * known, or the poster is projected at once. If permission is refused nothing happens and the
     * popup stays open.
     */
    private void loadPosterAndProject(PostDataBean dataBean) {
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Glide.with(MyWorkActivity.this).asBitmap().load(dataBean.getImg_url()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resourceBitmap, Transition<? super Bitmap> transition) {
                            if (hasNfc(MyWorkActivity.this)) {
                                // Stored before the bind dialog opens because the NFC read
                                // completes later in loadDeviceInfo, which renders this field.
                                resource = resourceBitmap;
                                if (mDeviceInfo == null) {
                                    showNfcBindDialog();
                                } else {
                                    projectPoster(resourceBitmap, dataBean);
                                }
                            }else{
                                startAppSettings();
                            }
                            if (basePopupView != null)
                                basePopupView.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts the bitmap with BmpUtils.changeBitmap, stretches it to the device's width and
     * height, saves it to the album as PNG and passes that file path to the projection screen.
     * Example: a 800x1200 poster for a 400x300 device is scaled by 0.5 across and 0.25 down.
     */
    private void projectPoster(Bitmap resourceBitmap, PostDataBean dataBean) {
        Bundle bundle = new Bundle();
        // Size comes from BaseApplication's device info, set together with mDeviceInfo in
        // initViewsAndEvents or loadDeviceInfo.
        bundle.putString("configBmpPath", ImageUtils.save2Album(zoomImg2(BmpUtils.changeBitmap(resourceBitmap), BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight()), Bitmap.CompressFormat.PNG).getAbsolutePath());
        bundle.putString("title", dataBean.getTitle());
        bundle.putString("id", dataBean.getId() + "");
        routeActivity("/home/projection_screen", bundle);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 whenever the user comes back, so changes made in other screens show
        // up.
        refresh.autoRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // hasNfc is called ahead of the mNfcAdapter check; the pending intent is built only when
        // an adapter exists.
        hasNfc(MyWorkActivity.this);
        if (mNfcAdapter != null) {
            // Targets this same activity with SINGLE_TOP, so a scanned tag arrives through
            // onNewIntent on this instance rather than starting a new one.
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            if (mPendingIntent != null) {
                // Null filters and tech lists send every discovered tag to this activity while it
                // is in the foreground.
                mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Dispatch must be turned off before the activity leaves the foreground, so it is
            // paired with the enable in onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    void loadData() {
        // Without user info the previous userId is kept, which is null if none was ever read.
        UserInfo info = AccountManger.getInstance().getUserInfo();
        if (info != null) {
            userId = info.id;
        }
        ProRequest.get(mActivity)
                .setUrl(MineRequestApi.getUrl("/api/v1/63437e0c65911"))
                .addParam("page", page)
                .addParam("user_id", userId)
                .addParam("pagesize", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<WorkBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<WorkBean> response) {
                        // Missing data leaves the list as is, but the indicators are still stopped
                        // below.
                        if (response.data != null && response.data.getData() != null) {
                            // The empty view is set only after page 1 arrives, so it does not
                            // flash before the first load finishes.
                            if (page == 1) {
                                adapter.addNewData(response.data.getData());
                                adapter.setEmptyView(R.layout.layout_emp_data);
                            } else {
                                adapter.addData(response.data.getData());
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Undoes the load-more increment so the same page is requested again.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    /**
     * Called at the end of every load, success or failure; it stops both indicators and shows the
     * select-all icon unselected, and does nothing once the activity is finishing.
     */
    public void finishRefresh() {
        if (!isFinishing()) {
            ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
    }

    @OnClick({R2.id.rl_back, R2.id.iv_right, R2.id.tv_all, R2.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.iv_right) {
            // Toggles manage mode and the delete bar; checkAll(false) then clears every selection
            // in both directions.
            if (llDraftsDelete.getVisibility() == View.VISIBLE) {
                llDraftsDelete.setVisibility(View.GONE);
                adapter.setManager(false);
            } else {
                llDraftsDelete.setVisibility(View.VISIBLE);
                adapter.setManager(true);
            }
            checkAll(false);
        } else if (id == R.id.tv_all) {
            checkAll(!isAll);
        } else if (id == R.id.tv_drafts_delete) {
            List<PostDataBean> data = adapter.getData();
            StringBuilder stringBuilder = new StringBuilder();
            // Builds ids with a trailing comma, e.g. "12,15,"; rightClick drops the last character
            // to send "12,15". The empty check below ensures that substring never runs on an empty
            // string.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    stringBuilder.append(data.get(i).getId() + ",");
                }
            }
            if (stringBuilder.toString().isEmpty()) {
                toast("请选择海报");
                return;
            }
            showTwoBtnDialog("提示", "确定要删除该创作吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                @Override
                public void leftClick() {
                }

                @Override
                public void rightClick() {
                    String s = stringBuilder.toString();
                    String substring = s.substring(0, s.length() - 1);
                    deletePosters(substring);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Shows a progress dialog and posts the ids; response code 1 leaves manage mode, and the list
     * is reloaded from page 1 whatever the code. On failure the dialog is closed and the error
     * text is shown.
     */
    public void deletePosters(String ids) {
        ProgressUtils.showDialog(this, "删除中...");
        ProRequest.get(mActivity)
                .setUrl(MineRequestApi.getUrl("/api/v1/63437d90a77ad"))
                .addParam("poster_id", ids)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.code == 1) {
                    llDraftsDelete.setVisibility(View.GONE);
                    adapter.setManager(false);
                }
                refresh.autoRefresh();
                ProgressUtils.dissDialog();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ProgressUtils.dissDialog();
                toast(errorMsg);
            }
        });
    }

    /**
     * Sets every item's flag, the icon and `isAll` to the same value, then redraws the whole list.
     */
    public void checkAll(boolean isAll) {
        if (isAll) {
            ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
        } else {
            ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
        }
        MyWorkActivity.this.isAll = isAll;
        List<PostDataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(isAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes select-all after one item changed to `select`. Any item that differs clears it;
     * only when `select` is true and the loop reaches the last item does it set it. Example: three
     * items, the third toggled on while the others are on, sets it at index 2. An empty list or
     * all items off leaves `isAll` unchanged.
     */
    private void isAll(boolean select) {
        List<PostDataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect() != select) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                isAll = false;
                break;
            }
            if (select && i == data.size() - 1) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
                isAll = true;
                break;
            }
        }
    }

    /**
     * Acts only while the NFC bind dialog is showing: it closes the dialog, registers
     * receiveHandler for the reply, and sends the base activity's mTag with position 0 to
     * MyThread's handler as message 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (nfcDialogIsShowing()) {
            dismissNfcDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_TAG", mTag);
            bundle.putInt("position", 0);
            BaseApplication.setHandler(receiveHandler);
            UIUtils.sendMessage(bundle, 0, MyThread.getInstance().getMyHandler());
        }
    }

    /**
     * Receives MyThread's result: what 0 carries the device info string for loadDeviceInfo, and
     * any other what carries an error text. The NFC dialog is dismissed in both cases.
     */
    public static class ReceiveHandler extends Handler {
        //弱引用使用
        WeakReference<MyWorkActivity> reference;

        public ReceiveHandler(MyWorkActivity activity) {
            reference = new WeakReference<MyWorkActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MyWorkActivity activity = reference.get();
            //弱引用防止内存泄漏
            if (activity != null) {
                activity.dismissNfcDialog();
                if (msg.what != 0) {
                    // The error toast is shown on whatever activity is on top, which may not be
                    // this one.
                    ToastUtils.showCustom(AppManager.getAppManager().currentActivity(), (String) msg.obj, 1);
                } else {
                    String info = (String) msg.obj;
                    LogUtil.d(info);
                    activity.loadDeviceInfo(info);
                }
            }
        }
    }

    /**
     * Requests write and read storage together when either is missing, using PERMISSION_STATUS as
     * the request code.
     */
    private void autoObtainLocationPermission() {
        if (ContextCompat.checkSelfPermission(MyWorkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MyWorkActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MyWorkActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STATUS);
        }
    }

    /**
     * 申请除文件夹写权限
     */
    private void requestPermission() {
        // From API 30 the all-files access screen is opened with request code 596 unless access is
        // already granted; older versions use runtime permissions only.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                autoObtainLocationPermission();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + MyWorkActivity.this.getPackageName()));
                startActivityForResult(intent, 596);
            }
        } else {
            autoObtainLocationPermission();
        }
    }


    /**
     * A null string shows the error dialog. Otherwise the parsed info is saved to the "info"
     * preference, so later launches skip the NFC read, and set app-wide. Storage is then requested
     * again and `resource` is rendered for projection with dataBean's title and id, so this relies
     * on loadPosterAndProject having set both.
     */
    public void loadDeviceInfo(String info) {
        if (info == null) {
            IUtils.showDialogErrorInfo(this);
            return;
        }
        mDeviceInfo = IUtils.loadDeviceInfo(this, info);
        SpUtils.putStringValue(this, "info", new Gson().toJson(mDeviceInfo));
        BaseApplication.setDeviceInfo(mDeviceInfo);
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    String path = ImageUtils.save2Album(zoomImg2(BmpUtils.changeBitmap(resource), BaseApplication.getDeviceInfo().getWidth(), BaseApplication.getDeviceInfo().getHeight()), Bitmap.CompressFormat.PNG).getAbsolutePath();
                    bundle.putString("configBmpPath", path);
                    bundle.putString("title", dataBean.getTitle());
                    bundle.putString("id", dataBean.getId() + "");
                    routeActivity("/home/projection_screen", bundle);
                }
            }
        });
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: 1000x500 into 400x300 uses 0.4
     * across and 0.6 down. The RGB_565 target has no alpha channel, so transparent pixels come out
     * black.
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
        Bitmap newbm = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(newbm);
        mCanvas.drawBitmap(bm, matrix, new Paint());
        return newbm;
    }


    /**
     * Writes the bitmap into the app's external files directory under a name starting with
     * ".Material" and the current millis; an IOException is only printed and the File is returned
     * anyway.
     */
    public File saveFile(Bitmap resource) {
        String path = MyWorkActivity.this.getExternalFilesDir("") + "/.Material" + System.currentTimeMillis() + ".png";
        File file = new File(path);
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored for every request code, including the NFC settings
        // request 88.
        if (resultCode != RESULT_OK){
            return;
        }
        // The cropped path is passed under "CropImageActivity", which needs dataBean set by an
        // earlier item action.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                try {
                    Bundle bundle=new Bundle();
                    String path = resultUri.getPath();
                    LogUtil.d(path);
                    InputStream in = getContentResolver().openInputStream(resultUri);
                    if (in != null) in.close();
                    bundle.putString("CropImageActivity", path);
                    bundle.putString("title", dataBean.getTitle());
                    bundle.putString("id", dataBean.getId() + "");
                    routeActivity("/home/projection_screen",bundle);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 88) {
            if (!hasNfc(MyWorkActivity.this)) {
                showTwoDialog("提示", "本应用需要打开NFC功能才能投屏,请点击设置去开启NFC功能", "取消", "设置", new QuickActivity.IDialogListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {
                        startAppSettings();

                    }
                });
            }
        }
    }
}
