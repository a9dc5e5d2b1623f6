/*
 * Lets the user view and edit their profile: avatar, nickname, sex, birthday and signature, with
 * the phone number shown as text. During setup a presenter loads the user info, and infoSuccess
 * stores it in the account manager and writes it into the views unless the screen was opened with
 * isDivination set. Picking an avatar goes through a popup, a permission check and the picture
 * selector. The selector's result under request code 200 is kept as a local path in imageHead.
 * Submitting uploads that image first if one was chosen, then changeInfo gathers the field values
 * into a request for the presenter. changeSuccess stores the returned info and closes the screen.
 */
package com.ixvera.backduofen.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.FileBean;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.picture.selectgvimage.GlideEngine;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.mine.bean.ChangeInfoRequest;
import com.ixvera.backduofen.mine.dialog.UpdateHeadPopup;
import com.ixvera.backduofen.mine.dialog.UpdateSexPopup;
import com.ixvera.backduofen.mine.presenter.PersonInfoPresenter;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.base.widget.CircleImageView;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 个人详情页
 */
@Route(path = "/mine/person_detail")
public class PersonDetailActivity extends BaseActivity implements PersonInfoPresenter.IChangeInfoView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.edt_nick_name)
    EditText edtNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.edt_id_name)
    TextView edtIdName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.llayout_root)
    LinearLayout llRoot;
    //时间选择器
    private TimePickerView mPvTime;
    /**
     * Created in initViewsAndEvents with this activity as both context and view callback; its
     * results come back through infoSuccess and changeSuccess.
     */
    private PersonInfoPresenter infoPresenter;
    //设置是否来源于占卜
    private boolean isDivination = false;
    /**
     * Holds the latest picture-selector result; only its first entry is read.
     */
    private List<LocalMedia> mSelectImg = new ArrayList<>();
    private String province;
    private String city;
    private String district;
    /**
     * Local file path of the newly picked avatar; it stays null until a picture is chosen, and in
     * that case submit skips the upload and sends no image.
     */
    private String imageHead;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Builds the birthday picker here so that mPvTime exists before the birthday row's click
        // handler calls show on it.
        initTime();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // Defaults to false when the key is absent; when true, setUserInfo does not fill the
        // fields.
        isDivination = bundle.getBoolean("isDivination", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_person_detail;
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("设置");
        // The loaded user comes back asynchronously through infoSuccess.
        infoPresenter = new PersonInfoPresenter(PersonDetailActivity.this, PersonDetailActivity.this);
        infoPresenter.getUserInfo(true);
    }

    @OnClick({R.id.llyt_header, R.id.llyt_sex, R.id.llyt_birthday, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Each row first hides the soft keyboard that the nickname field may have opened, then
        // shows its popup or picker.
        int id = view.getId();
        if (id == R.id.llyt_header) {
            stInputMethodManager();
            showImgSelect();
        } else if (id == R.id.llyt_sex) {
            stInputMethodManager();
            // The chosen text is written into tvSex, and changeInfo later maps it to a numeric
            // code.
            UpdateSexPopup updateSexPopup = new UpdateSexPopup(this);
            if (!updateSexPopup.isShowing()) {
                updateSexPopup.show(llRoot, Gravity.BOTTOM);
            }
            updateSexPopup.setOnPopupOnClick(new UpdateSexPopup.OnPopupOnClick() {
                @Override
                public void sex(String value) {
                    tvSex.setText(value);
                }
            });
        } else if (id == R.id.llyt_birthday) {
            stInputMethodManager();
            mPvTime.show();
        } else if (id == R.id.tv_submit) {
            // With a picked avatar, the image is uploaded first and the upload callback calls
            // changeInfo with the server path; otherwise changeInfo gets an empty string, which
            // leaves the image unset.
            if (!TextUtils.isEmpty(imageHead)) {
                List<String> urls = new ArrayList<>();
                urls.add(imageHead);
                ProgressUtils.showDialog(this, "提交中...");
                imageUplad(urls);
            } else {
                ProgressUtils.showDialog(this, "提交中...");
                changeInfo("");
            }
        }
    }

    private void stInputMethodManager() {
        //管理软键盘
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the nickname field's window token to hide the keyboard for this activity's window.
        manager.hideSoftInputFromWindow(edtNickName.getWindowToken(), 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled selector leaves imageHead and the shown
        // avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 200 is the request code that both the camera and gallery paths pass to
                // forResult.
                case 200:
                    // 图片选择结果回调
                    mSelectImg = PictureSelector.obtainMultipleResult(data);
                    if (mSelectImg.size() > 0) {
                        String pictureUrl = "";
                        // Picks one path: cropped but not compressed uses the crop path,
                        // compressed (with or without crop) uses the compress path, and anything
                        // else uses the original. For example, the gallery path has compression
                        // off and crop on, so it yields the crop path.
                        if (mSelectImg.get(0).isCut() && !mSelectImg.get(0).isCompressed()) {
                            // 裁剪过
                            pictureUrl = mSelectImg.get(0).getCutPath();
                        } else if (mSelectImg.get(0).isCompressed() || (mSelectImg.get(0).isCut() && mSelectImg.get(0).isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            pictureUrl = mSelectImg.get(0).getCompressPath();
                        } else {
                            // 原图
                            pictureUrl = mSelectImg.get(0).getPath();
                        }

                        // Kept for submit and shown right away as a circle, with the default icon
                        // as placeholder.
                        imageHead = pictureUrl;
                        ImageLoader.displayCircle(mActivity,
                                ivHeader,
                                pictureUrl,
                                R.mipmap.icon_deft_icon);
                    }
                    break;

            }
        }
    }

    @Override
    protected void setStatusBarView() {
        super.setStatusBarView();

    }

    /**
     * Limits the range from 1950 to now. Calendar.MONTH is zero-based, so 1 is February and the
     * earliest date is 1 February 1950. The time-of-day fields keep the current time. The picker
     * opens on today because setDate uses endDate.
     */
    private void initTime() {
        //控制显示时间的范围
        Calendar startDate = Calendar.getInstance();
        //控制显示的年
        startDate.set(Calendar.YEAR, 1950);
        //控制显示的月
        startDate.set(Calendar.MONTH, 1);
        //控制显示的日
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        //控制显示时间的范围结束时间
        Calendar endDate = Calendar.getInstance();

        // Only year, month and day wheels are shown. A selection is formatted as yyyy-MM-dd, for
        // example 1990-03-07, into tvBirthday, and changeInfo sends that text as it is.
        mPvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调


                //选中日期
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = simpleDateFormat.format(date);
                tvBirthday.setText(nowDate);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setLabel("年", "月", "日", "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    // Uses the custom layout's own buttons in place of the picker's default ones.
                    @Override
                    public void customLayout(View v) {
                        //完成
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the date currently on the
                                // wheels, so the birthday text is written before the picker
                                // closes; cancel only dismisses.
                                mPvTime.returnData();
                                mPvTime.dismiss();
                            }
                        });

                        //取消
                        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPvTime.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();

    }

    //设置个人消息
    private void setUserInfo(UserInfo info) {
        // With isDivination set, the views keep their layout defaults and only the account manager
        // copy is updated, by infoSuccess.
        if (!isDivination) {
            ImageLoader.loadNetImage(this, info.head_img, R.mipmap.icon_deft_icon, R.mipmap.icon_deft_icon, ivHeader);
            edtNickName.setText(info.user_nickname);
            edtIdName.setText(info.signature);
            // Codes 1 and 2 map to 男 and 女; any other value leaves tvSex unchanged, and if it is
            // empty changeInfo sends "0".
            int sex = info.sex;
            if (sex == 1) {
                tvSex.setText("男");
            } else if (sex == 2) {
                tvSex.setText("女");
            }
            tvBirthday.setText(info.birthday);
            tv_phone_number.setText(info._mobile);
        }
    }

    //选择头像
    private void showImgSelect() {
        // A two-choice popup leads to camera or gallery. Each path checks permission, asks through
        // a dialog if it is missing, requests permissions through XXPermissions, and then opens
        // the selector with a square crop and forResult(200).
        UpdateHeadPopup updateHeadPopup = new UpdateHeadPopup(this);
        if (!updateHeadPopup.isShowing()) {
            updateHeadPopup.show(llRoot, Gravity.BOTTOM);
        }
        updateHeadPopup.setOnPopupOnClick(new UpdateHeadPopup.OnPopupOnClick() {
            @Override
            public void onClick(View view, int type) {
                if (type == R.id.tv_taking_pictures) {
                    // 跳转到拍照界面
                    if (PermissionChecker.checkSelfPermission(PersonDetailActivity.this, Manifest.permission.CAMERA)) {
                        PictureSelector.create(PersonDetailActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isEnableCrop(true)//是否裁剪
                                .withAspectRatio(1, 1)//裁剪比例
                                .circleDimmedLayer(false)// 是否圆形裁剪
                                .showCropFrame(true)// 是否显示裁剪矩形边框
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .rotateEnabled(true)//裁剪是否可旋转图片
                                .showCropGrid(false)//是否显示裁剪网格
                                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                .forResult(200);
                    } else {
                        //申请读取内存卡权限，权限回调
                        showTwoBtnDialog("使用拍摄功能需要获取相机与存储权限,用于拍摄照片/读取照片,是否授权?", "拒绝", "同意", new QuickActivity.IDialogListener() {
                            // Declining in the dialog does nothing, and no selector opens.
                            @Override
                            public void leftClick() {

                            }
                            @Override
                            public void rightClick() {
                                XXPermissions.with(mActivity)
                                        .permission( Permission.MANAGE_EXTERNAL_STORAGE,Permission.CAMERA)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // The camera opens only if every requested
                                                // permission was granted; a partial grant does
                                                // nothing.
                                                if (all) {
                                                    PictureSelector.create(PersonDetailActivity.this)
                                                            .openCamera(PictureMimeType.ofImage())
                                                            .imageEngine(GlideEngine.createGlideEngine())
                                                            .isEnableCrop(true)//是否裁剪
                                                            .withAspectRatio(1, 1)//裁剪比例
                                                            .circleDimmedLayer(false)// 是否圆形裁剪
                                                            .showCropFrame(true)// 是否显示裁剪矩形边框
                                                            .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                                            .rotateEnabled(true)//裁剪是否可旋转图片
                                                            .showCropGrid(false)//是否显示裁剪网格
                                                            .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                                            .forResult(200);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                // Only a permanent denial shows a toast and opens
                                                // the system permission settings; an ordinary denial
                                                // returns silently.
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
                } else if (type == R.id.tv_from_the_mobile_phone_photo_album_choice) {
                    //从相册选择
                    if (XXPermissions.isGranted(mActivity,Permission.MANAGE_EXTERNAL_STORAGE)) {
                        // Single selection with compression off and a square crop, so the result
                        // reaches onActivityResult as a cropped, uncompressed image.
                        PictureSelector.create(PersonDetailActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 or PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .isCompress(false)// 是否压缩 true or false
                                .isEnableCrop(true)
                                .withAspectRatio(1, 1)//裁剪比例
                                .circleDimmedLayer(false)// 是否圆形裁剪
                                .showCropFrame(true)// 是否显示裁剪矩形边框
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .rotateEnabled(true)//裁剪是否可旋转图片
                                .showCropGrid(false)//是否显示裁剪网格
                                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                .isGif(false)// 是否显示gif图片 true or false
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isPreviewEggs(true)
                                .isEnableCrop(true)// 是否裁剪 true or false
                                .forResult(200);//结果回调

                    } else {
                        //申请读取内存卡权限，权限回调
                        showTwoBtnDialog("使用相册功能需要获取存储与相机权限,用于获取照片,是否授权?", "拒绝", "同意", new QuickActivity.IDialogListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                XXPermissions.with(mActivity)
                                        .permission( Permission.MANAGE_EXTERNAL_STORAGE,Permission.CAMERA)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // Same rule as the camera path: the gallery opens
                                                // only when all requested permissions were granted.
                                                if (all) {
                                                    PictureSelector.create(PersonDetailActivity.this)
                                                            .openGallery(PictureMimeType.ofImage())
                                                            .imageEngine(GlideEngine.createGlideEngine())
                                                            .maxSelectNum(1)// 最大图片选择数量 int
                                                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 or PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                                            .isCamera(true)// 是否显示拍照按钮 true or false
                                                            .isCompress(false)// 是否压缩 true or false
                                                            .isEnableCrop(true)
                                                            .withAspectRatio(1, 1)//裁剪比例
                                                            .circleDimmedLayer(false)// 是否圆形裁剪
                                                            .showCropFrame(true)// 是否显示裁剪矩形边框
                                                            .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                                            .rotateEnabled(true)//裁剪是否可旋转图片
                                                            .showCropGrid(false)//是否显示裁剪网格
                                                            .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                                            .isGif(false)// 是否显示gif图片 true or false
                                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                            .isPreviewEggs(true)
                                                            .isEnableCrop(true)// 是否裁剪 true or false
                                                            .forResult(200);//结果回调
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                // A permanent denial sends the user to the system
                                                // settings page for the denied permissions.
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
                }
            }

        });
    }

    //修改成功
    @Override
    public void changeSuccess(UserInfo data) {
        // Closes the progress dialog opened on submit, stores the returned info as the current
        // user, and leaves the screen.
        ProgressUtils.dissDialog();
        ToastUtils.show(mActivity, "修改成功");
        AccountManger.getInstance().setUserInfo(data);
        finish();
    }

    @Override
    public void infoSuccess(UserInfo userInfo) {
        // Stores the info even when isDivination keeps it off screen.
        AccountManger.getInstance().setUserInfo(userInfo);
        setUserInfo(userInfo);
    }

    @Override
    protected boolean setStatusBarTrans() {
        return true;
    }

    /**
     * Sends the local paths under the form key "file". On success only the first returned path is
     * used, matching the one-item list built in onViewClicked. On failure the profile is still
     * submitted, without an image.
     */
    public void imageUplad(List<String> urls) {
        HashMap<String, List<String>> map = new HashMap<>();
        map.put("file", urls);
        ProRequest.get(this)
                .setUrl(MineRequestApi.getUrl("/api/v1/5d5fa8984f0c2"))
                .upLoadImages(map)
                .build()
                .uploadFiles(new ICallback<MyBaseResponse<List<FileBean.DataBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<FileBean.DataBean>> data) {
                        if (data.data != null) {
                            Log.e("tag", "onSuccess: "+data.data.get(0).getPath() );
                            changeInfo(data.data.get(0).getPath());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        changeInfo("");
                    }
                });
    }

    /**
     * image must not be null, because isEmpty is called on it; callers pass an empty string to
     * mean no new avatar.
     */
    public void changeInfo(String image) {
        ChangeInfoRequest infoRequest = new ChangeInfoRequest();
        if (!image.isEmpty()) {
            infoRequest.setImgHeader(image);
        }
        if (edtNickName.getText().toString() != null) {
            infoRequest.setNickName(edtNickName.getText().toString());
        }
        // Maps the sex text: empty gives "0", 男 gives "1", and any other text gives "2".
        if (StringUtils.isEmpty(tvSex.getText())) {
            infoRequest.setSex("0");
        } else {
            if ("男".equals(tvSex.getText().toString())) {
                infoRequest.setSex("1");
            } else {
                infoRequest.setSex("2");
            }
        }
        // Sends the displayed text, which is either the server value or a yyyy-MM-dd date from the
        // picker.
        infoRequest.setBirthday(tvBirthday.getText().toString());
        infoRequest.signature=edtIdName.getText().toString();
        // The presenter reports back through changeSuccess.
        infoPresenter.changeUpdate(infoRequest);

    }
}
