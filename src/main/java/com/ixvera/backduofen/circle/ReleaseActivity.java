/*
 * Builds and submits a post made of text, up to nine images or one video, and optional extras: a
 * linked work, an activity, a location, up to three tag chips and an on/off switch.
 * initViewsAndEvents fills the screen either from a "diyId" extra or from a DiscoverModel being
 * edited. Picker popups then launch PictureSelector or other screens, and their results come back
 * through onActivityResult by request code (101, 10001 to 10005, 11111, 11112). Those results
 * update shared fields such as workId, activityId, tags, atName, selectType and isOpen. Tapping
 * release turns those fields into a params map and shows loadingPopupView. It then uploads local
 * files (imageUplad one at a time, videoUplad in one request) and ends in release, which posts the
 * map. selectType must match the current selection, because it picks the upload path, the "type"
 * param and the way a tapped item is previewed.
 */
package com.ixvera.backduofen.circle;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.DiscoverModel;
import com.ixvera.backduofen.base.bean.FileBean;
import com.ixvera.backduofen.base.bean.FriendsModel;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.circle.adapter.JoinActivityActivity;
import com.ixvera.backduofen.circle.adapter.ReleaseTagAdapter;
import com.ixvera.backduofen.circle.model.TabModel;
import com.ixvera.backduofen.circle.view.MsgEditText;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.DialogUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.picture.ninegrid.ImageInfo;
import com.ixvera.picture.ninegrid.preview.ImagePreviewActivity;
import com.ixvera.picture.selectgvimage.CustomSelectImageView;
import com.ixvera.picture.selectgvimage.GlideEngine;
import com.ixvera.picture.selectgvimage.UpdatePhotoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with the router under this path, so other screens can open it by path rather than by
 * class.
 */
@Route(path = "/circle/releaseActivity")
public class ReleaseActivity extends BaseActivity {


    /**
     * These view fields are filled by ButterKnife.bind(this) in onCreate and stay null until that
     * call has run.
     */
    @BindView(R2.id.iv_delete_diy)
    ImageView ivDeleteDiy;
    @BindView(R2.id.rl_work)
    RelativeLayout rlWork;
    @BindView(R2.id.tv_activity)
    TextView tvActivity;
    @BindView(R2.id.radius)
    RadiusImageView radius;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_location)
    TextView tvLocation;
    @BindView(R2.id.iv_select)
    CustomSelectImageView ivSelect;
    @BindView(R2.id.ll_diy)
    LinearLayout llDiy;
    @BindView(R2.id.ll_root)
    LinearLayout ll_root;
    @BindView(R2.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R2.id.tv_tag)
    RecyclerView tvTag;
    @BindView(R2.id.tv_tags)
    TextView tvTags;
    /**
     * Id of the linked work, with -1 meaning none; release sends diy_id only when it is not -1. It
     * is set from the diyId extra, the edited model, or request 10002 or 10005, and reset to -1 by
     * the delete button and by some media picks in onActivityResult.
     */
    private int workId = -1;
    /**
     * Chosen activity id, with -1 meaning none; activity_id is sent only when it is set, either
     * from the edited model or from request 10003.
     */
    private int activityId = -1;

    /**
     * Copied from the edited model's type; the "type" param that is actually posted comes from
     * selectType instead.
     */
    private int type = 1;
    /**
     * Comma-joined URLs of the uploaded files, built up by imageUplad. It is reset to "" before
     * each upload run, so a retry does not repeat earlier entries.
     */
    String ids = "";
    @BindView(R2.id.et_content)
    MsgEditText etContent;
    @BindView(R2.id.iv_switch)
    ImageView ivSwitch;
    /**
     * Friends picked through request 11111, in pick order; their ids are comma-joined into
     * who_user_id when the post is released.
     */
    private List<FriendsModel> atName;
    /**
     * Distinct "#text#" tokens found by findMatcher; a token already in the list is not added
     * again.
     */
    List<String> findTags = new ArrayList<>();
    private boolean isTags;
    /**
     * Offsets summed by findMatcher and findAtMatcher (end + 1 per match); they are set back to 0
     * before each full rescan of the text.
     */
    private int index = 0;
    private int indexAt = 0;

    /**
     * Distinct trimmed mention names found by findAtMatcher.
     */
    List<String> findAt = new ArrayList<>();
    private List<String> paths;

    @Override
    protected int getContentViewLayoutID() {
        // Layout inflated by the base class for this screen.
        return R.layout.activity_release;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Sets the root's top margin to the status-bar height, so the content starts below the
        // status bar.
        LinearLayout.LayoutParams topMargin = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
        topMargin.topMargin = StatusBarUtils.getStatusBarHeight(mActivity);
        ivSelect.setCamera(false);
        // Request code 101 is also the code passed to every PictureSelector launch below, so all
        // media results reach the same 101 branch of onActivityResult.
        ivSelect.setRequestCode(101);
        ivSelect.setAll(true);
        // The switch row llDiy is shown only when the list passed to this callback holds exactly
        // one item. Otherwise the row is hidden and isOpen is reset to false with the off icon, so
        // "secondary" is sent as 0.
        ivSelect.setOnDelClick(new CustomSelectImageView.OnDelClick() {
            @Override
            public void onDelClick(int position, List<UpdatePhotoInfo> size) {
                if (size.size() == 1) {
                    llDiy.setVisibility(View.VISIBLE);
                } else {
                    llDiy.setVisibility(View.GONE);
                    isOpen = false;
                    ivSwitch.setImageResource(R.mipmap.icon_switch_off);
                }
            }
        });
        // tags and atName must exist before any chip click or activity result touches them; tags
        // may be replaced below when an edited post is loaded.
        tags = new ArrayList<>();
        atName = new ArrayList<>();
        // MyInputFilter watches each insertion and opens the friend picker when a lone @ is typed.
        etContent.setFilters(new InputFilter[]{new MyInputFilter()});
        // 直接水平显示
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        // Wrapped rows that start from the left let the tag chips flow onto new lines instead of
        // scrolling sideways.
        manager.setFlexWrap(FlexWrap.WRAP);
        // 设置主轴排布
        manager.setFlexDirection(FlexDirection.ROW);
        // 设置侧轴排布
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        tvTag.setLayoutManager(manager);
        releaseTagAdapter = new ReleaseTagAdapter();
        tvTag.setAdapter(releaseTagAdapter);
        // Removes the tapped chip from the adapter and the entry at the same position from tags,
        // then refreshes the counter text, for example "我的标签(2/3)" after one of three chips is
        // removed.
        releaseTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                releaseTagAdapter.removeAt(position);
                tags.remove(position);
                tvTags.setText("我的标签(" + releaseTagAdapter.getItemCount() + "/3)");
            }
        });
        // There are two ways in: a diyId extra starts a new post from a work, while a serializable
        // "data" DiscoverModel loads an existing post for editing.
        String diyId = getIntent().getStringExtra("diyId");
        if (!StringUtils.isEmpty(diyId)) {
            String diySrc = getIntent().getStringExtra("diySrc");
            String diyTitle = getIntent().getStringExtra("diyTitle");
            workId = StringUtils.toInt(diyId);
            // The work image becomes the first selected item, and the switch row is shown because
            // only one item is selected.
            ivSelect.getSelectImageList().add(new UpdatePhotoInfo(diySrc));
            ivSelect.notifyData();
            llDiy.setVisibility(View.VISIBLE);
        } else {
            //编辑
            DiscoverModel model = (DiscoverModel) getIntent().getSerializableExtra("data");
            if (model != null) {
                // The stored size is reused only when an edited video post keeps its remote URL.
                // Freshly uploaded media are measured again before release.
                width = model.width;
                height = model.height;
                DiscoverModel.DIY diy = model.diy;
                // A linked work shows its card with title and image, and keeps its id so diy_id is
                // sent again.
                if (diy != null) {
                    workId = model.diy_id;
                    rlWork.setVisibility(View.VISIBLE);
                    tvTitle.setText(diy.title);
                    Glide.with(this).load(diy.imgurl).into(radius);
                }
                // Both scans run over the loaded content to fill findAt and findTags, with the
                // offsets reset first. The cursor is then placed at the end of the text.
                spannableString = new SpannableString(model.content);
                index = 0;
                indexAt = 0;
                findAtMatcher(model.content);
                findMatcher(model.content);
                etContent.setText(spannableString);
                etContent.setSelection(model.content.length());
                tvLocation.setText(model.address);
                // Tags are stored as one comma-separated string; for example "a,b" becomes [a, b]
                // and "a" becomes [a]. The adapter then gets the same list.
                if (!StringUtils.isEmpty(model.tips_id)) {
                    if (model.tips_id.contains(",")) {
                        tags = new ArrayList<>(Arrays.asList(model.tips_id.split(",")));
                    } else {
                        tags = new ArrayList<>(Arrays.asList(model.tips_id));
                    }
                    releaseTagAdapter.setList(tags);
                }
                // The activity is restored only when the model carries a non-empty activity_id.
                if (!StringUtils.isEmpty(model.activity_id)) {
                    tvActivity.setText(model.activity_name);
                    activityId = StringUtils.toInt(model.activity_id);
                }
                // circleId is set only here, so release adds circle_id only for an edited post and
                // leaves it out for a new one.
                circleId = model.id;
                type = model.type;
                List<String> image = model.image;
                List<UpdatePhotoInfo> selectImageList = ivSelect.getSelectImageList();
                if (image != null) {


                    // Only the first URL decides selectType: a URL that
                    // PictureMimeType.isUrlHasVideo sees as video makes the post a video post,
                    // anything else an image post. Every URL is still added to the selection.
                    for (int i = 0; i < image.size(); i++) {
                        if (i == 0) {

                            if (PictureMimeType.isUrlHasVideo(image.get(i))) {
                                selectType = PictureMimeType.ofVideo();

                            } else {
                                selectType = PictureMimeType.ofImage();

                            }
                        }
                        selectImageList.add(new UpdatePhotoInfo(image.get(i)));
                    }
                    ivSelect.notifyData();
                }
            }
        }
        ivSelect.gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid shows one add cell after the selected items, so a tap at position ==
                // selected count opens the source popup, and any lower position previews that
                // item.
                if (i == ivSelect.getSelectsImageList().size()) {
                    SelectReleasePopup selectPopup = new SelectReleasePopup(ReleaseActivity.this);
                    selectPopup.setOnPopupOnClick(new SelectReleasePopup.OnPopupOnClick() {
                        @Override
                        public void onClick(View view, int type) {
                            List<UpdatePhotoInfo> selectImageList = ivSelect.getSelectImageList();
                            // The tv_taking_pictures option leads to the album picker and needs
                            // MANAGE_EXTERNAL_STORAGE. Without that permission, a dialog explains
                            // the need first and the request runs only after "同意".
                            if (type == R.id.tv_taking_pictures) {
                                if (XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE)) {
                                    albumSelection(selectImageList, selectPopup);
                                } else {
                                    // Pressing "拒绝" does nothing more, and nothing is launched.
                                    showTwoBtnDialog("使用相册功能需要获取存储与相机权限,用于选择视频或照片,是否授权", "拒绝", "同意", new QuickActivity.IDialogListener() {

                                        @Override
                                        public void leftClick() {

                                        }

                                        // The album opens only when every requested permission is
                                        // granted. A permanent denial shows a toast and opens the
                                        // app's permission settings page. A plain denial does
                                        // nothing.
                                        @Override
                                        public void rightClick() {
                                            // 申请权限组
                                            XXPermissions.with(mActivity)
                                                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                                    .request(new OnPermissionCallback() {
                                                        @Override
                                                        public void onGranted(List<String> permissions, boolean all) {
                                                            // 是否全部授予
                                                            if (all) {
                                                                // 获得存储权限
                                                                albumSelection(selectImageList, selectPopup);
                                                            }
                                                        }

                                                        @Override
                                                        public void onDenied(List<String> permissions, boolean never) {
                                                            // 被永久拒绝权限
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
                                // When the only selected item is a local .mp4, adding a work image
                                // is refused because video and images cannot be mixed. Otherwise
                                // the work list route opens with type 1, and its result comes back
                                // as request 10005.
                                if (selectImageList.size() == 1 && selectImageList.get(0).localPath.endsWith(".mp4")) {
                                    toast("视频和图片不能同时选择");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 1);
                                    routeActivityForResult(ReleaseActivity.this, "/mine/work", bundle, 10005);
                                }
                                selectPopup.dismiss();
                            } else if (type == R.id.tv_taking) {
                                // The tv_taking option leads to the camera. When CAMERA is not yet
                                // granted, both storage and camera are requested together, and
                                // shot runs only when all of them are granted.
                                if (XXPermissions.isGranted(mActivity, Permission.CAMERA)) {
                                    shot(selectImageList);
                                } else {
                                    showTwoBtnDialog("使用拍摄功能需要获取相机权限与存储权限,用于拍摄视频或照片,是否授权", "拒绝", "同意", new QuickActivity.IDialogListener() {

                                        @Override
                                        public void leftClick() {

                                        }

                                        @Override
                                        public void rightClick() {
                                            // 申请权限组
                                            XXPermissions.with(mActivity)
                                                    .permission(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA)
                                                    .request(new OnPermissionCallback() {
                                                        @Override
                                                        public void onGranted(List<String> permissions, boolean all) {
                                                            // 是否全部授予
                                                            if (all) {
                                                                shot(selectImageList);
                                                            }
                                                        }

                                                        @Override
                                                        public void onDenied(List<String> permissions, boolean never) {
                                                            // 被永久拒绝权限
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
                    // The popup is anchored to the bottom of rlRoot.
                    selectPopup.show(rlRoot, Gravity.BOTTOM);
                } else {
                    // The preview list is built from every selected item in order, so the tapped
                    // grid position i points at the same entry in the list.
                    List<ImageInfo> list = new ArrayList<>();
                    List<UpdatePhotoInfo> selectImageList = ivSelect.getSelectImageList();
                    for (UpdatePhotoInfo item : selectImageList) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setBigImageUrl(item.localPath);
                        list.add(imageInfo);
                    }
                    // A video post's item is played through PictureSelector. Images open the
                    // preview, starting at the tapped index.
                    if (selectType == PictureMimeType.ofVideo()) {
                        PictureSelector.create(ReleaseActivity.this).externalPictureVideo(list.get(i).bigImageUrl);
                    } else {
                        Intent intent = new Intent(ReleaseActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", (Serializable) list);
                        // The preview starts at the tapped item.
                        bundle.putInt("CURRENT_ITEM", i);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Returns the entries of list2 that also appear in list1, in list2's order and with list2's
     * duplicates kept. For example, list1 [a,b] and list2 [b,c,b] give [b,b].
     */
    public static List<String> getRepetition(List<String> list1, List<String> list2) {
        List<String> list = new ArrayList<String>();
        for (String integer : list2) {
            if (list1.contains(integer)) {
                list.add(integer);
            }

        }
        return list;
    }

    /**
     * Returns what is in only one of the two lists. The longer list (list1 on a tie) goes into a
     * map with value 1. Items of the shorter list found in the map are marked 2, while those not
     * found are added to the result. Finally, map keys still at 1 are added in HashMap order. For
     * example, [a,b,c] and [b,d] give d first and then a and c.
     */
    private static List<String> getRepeat(List<String> list1, List<String> list2) {
        List<String> list = new ArrayList<String>();
        List<String> listMax = list1;
        List<String> listMin = list2;
        if (list2.size() > list1.size()) {
            listMin = list1;
            listMax = list2;
        }
        Map<String, Integer> map = new HashMap<String, Integer>(listMax.size());
        for (String integer : listMax) {
            map.put(integer, 1);
        }
        for (String integer : listMin) {
            if (map.get(integer) != null) {
                map.put(integer, 2);
                continue;
            }

            list.add(integer);
        }

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() == 1) {
                list.add(entry.getKey());
            }
        }

        return list;

    }

    /**
     * Delimiter for in-text tags: a tag is the text between two # characters.
     */
    private static final String MASK = "#";// #掩码

    /**
     * Marks the start of a mention; the mention runs up to the next space.
     */
    private static final String MASK_STR = "@";

    /**
     * Text shown in etContent, rebuilt before each rescan and set back into the field.
     */
    private SpannableString spannableString;

    /**
     * Looks for the shortest text between two # signs (lookbehind and lookahead, so the # signs
     * themselves are not in the match), then recurses on the rest of the string. The "." does not
     * match line breaks, so a tag cannot span lines.
     */
    private void findMatcher(String str) {

        Pattern pattern = Pattern.compile("(?<=" + MASK + ").*?(?=" + MASK + ")");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000);
            int end = matcher.end();

            String group = matcher.group();
            // end is the index of the closing #, so each match adds end + 1 to index.
            index += end + 1;
            Log.e("tag", "afterTextChanged: " + matcher.group() + "  " + end);
            // An empty match comes from "##". Recursing from end drops only the first #, so the
            // second one can open the next tag; for example "##x#" goes on with "#x#" and finds
            // "x".
            if (StringUtils.isEmpty(group)) {
                findMatcher(str.substring(end));
            } else {

                // Stores the tag with its # signs. Recursing from end + 1 skips the closing #, so
                // "#a# b #c#" finds "a" and then "c", while "#a#b#" finds only "a".
                String s = MASK + group + MASK;
                if (!findTags.contains(s)) {
                    findTags.add(s);
                }

                findMatcher(str.substring(end + 1));
            }
        }

    }

    private void findAtMatcher(String str) {

        Pattern pattern = Pattern.compile("(?<=" + MASK_STR + ").*?(?= )");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000);
            // In "hi @Tom ok", the match is "Tom" and end = 7, the index of the space. Recursing
            // from end + 1 continues with "ok".
            int end = matcher.end();

            String group = matcher.group();
            indexAt += end + 1;
            Log.e("tag", "TextChanged: " + matcher.group() + "  " + end);
            // "@ " gives an empty match; the scan then goes on from the space.
            if (StringUtils.isEmpty(group)) {
                findAtMatcher(str.substring(end));
            } else {

                String trim = group.trim();
                if (!findAt.contains(trim)) {
                    findAt.add(trim);
                }
                findAtMatcher(str.substring(end + 1));
            }
        }

    }

    /**
     * When nothing is selected yet, a second popup asks for images or video. selectType is set
     * before the gallery opens, because the 101 result handling relies on it.
     */
    private void albumSelection(List<UpdatePhotoInfo> selectImageList, SelectReleasePopup selectPopup) {
        if (selectImageList.isEmpty()) {
            SelectPhotoTypePopup selectPhotoTypePopup = new SelectPhotoTypePopup(this);
            selectPhotoTypePopup.setOnPopupOnClick(new SelectPhotoTypePopup.OnPopupOnClick() {

                @Override
                public void onClick(View view, int type) {
                    if (type == R.id.tv_taking) {
                        // Images: multi-select limited to 9 minus the items already selected, with
                        // compression for files of 100 KB or more.
                        selectType = PictureMimeType.ofImage();
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .maxSelectNum(9 - ivSelect.getSelectImageList().size())// 最大图片选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                .isCamera(true)
                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                .isCompress(true)// 是否压缩
                                .isGif(false)// 是否显示gif图片
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .isCamera(true)
                                .forResult(101);
                        selectPhotoTypePopup.dismiss();
                    } else if (type == R.id.tv_taking_pictures) {
                        // Video: one file only, picked in single-select mode.
                        selectType = PictureMimeType.ofVideo();
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofVideo())
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .maxSelectNum(1)// 最大图片选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                .isCamera(true)
                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                .isCompress(true)// 是否压缩
                                .isGif(false)// 是否显示gif图片
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .isCamera(true)
                                .forResult(101);
                        selectPhotoTypePopup.dismiss();
                    }
                }
            });
            selectPhotoTypePopup.show(rlRoot, Gravity.BOTTOM);

        } else {
            // With items already selected, the kind is fixed by what is there. A lone local .mp4
            // keeps video mode with a limit of one, and otherwise images continue with the
            // remaining slots; for example, 3 images allow 6 more.
            if (selectImageList.size() == 0) {
                selectType = PictureMimeType.ofAll();
            } else {
                if (selectImageList.size() == 1 && selectImageList.get(0).localPath.endsWith(".mp4")) {
                    selectType = PictureMimeType.ofVideo();
                } else {
                    selectType = PictureMimeType.ofImage();
                }
            }
            PictureSelector.create(mActivity)
                    .openGallery(selectType)
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(selectType == PictureMimeType.ofVideo() ? 1 : 9 - ivSelect.getSelectImageList().size())// 最大图片选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .isCamera(true)
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .isCompress(true)// 是否压缩
                    .isGif(false)// 是否显示gif图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .isCamera(true)
                    .forResult(101);
            selectPopup.dismiss();
        }

    }

    /**
     * Same flow as albumSelection, but opens the camera. With an empty selection, the user picks
     * photo or video first.
     */
    private void shot(List<UpdatePhotoInfo> selectImageList) {
        if (selectImageList.isEmpty()) {
            SelectPhotoTypePopup selectPopup = new SelectPhotoTypePopup(this);
            selectPopup.setOnPopupOnClick(new SelectPhotoTypePopup.OnPopupOnClick() {

                @Override
                public void onClick(View view, int type) {
                    if (type == R.id.tv_taking) {
                        //拍摄
                        selectType = PictureMimeType.ofImage();
                        PictureSelector.create(mActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .maxSelectNum(9 - ivSelect.getSelectImageList().size())// 最大图片选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                .isCamera(true)
                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                .isCompress(true)// 是否压缩
                                .isGif(false)// 是否显示gif图片
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .isCamera(true)
                                .forResult(101);
                        selectPopup.dismiss();
                    } else if (type == R.id.tv_taking_pictures) {
                        selectType = PictureMimeType.ofVideo();
                        PictureSelector.create(mActivity)
                                .openCamera(PictureMimeType.ofVideo())
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .maxSelectNum(1)// 最大图片选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                .isCamera(true)
                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                .isCompress(true)// 是否压缩
                                .isGif(false)// 是否显示gif图片
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .isCamera(true)
                                .forResult(101);
                        selectPopup.dismiss();
                    }
                }
            });
            selectPopup.show(rlRoot, Gravity.BOTTOM);

        } else {
            // With an existing selection, the first item's .mp4 ending chooses video or photo
            // capture. The limit is 9 minus the current count; for example, 2 items allow 7 more.
            if (selectImageList.get(0).localPath.endsWith(".mp4")) {
                selectType = PictureMimeType.ofVideo();
            } else {
                selectType = PictureMimeType.ofImage();
            }
            PictureSelector.create(mActivity)
                    .openCamera(selectType)
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(9 - ivSelect.getSelectImageList().size())// 最大图片选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .isCamera(true)
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .isCompress(true)// 是否压缩
                    .isGif(false)// 是否显示gif图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .isCamera(true)
                    .forResult(101);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first; the bound view fields are usable only after
        // ButterKnife.bind.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler for all clickable rows and buttons, dispatched by view id.
     */
    @OnClick({R2.id.rl_back, R2.id.ll_location, R2.id.ll_tag, R2.id.ll_activity, R2.id.iv_switch, R2.id.iv_delete_diy, R2.id.tv_release})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            ReleaseActivity.this.finish();
        } else if (id == R.id.ll_location) {

            // Location needs both coarse and fine location permission. LocationActivity returns
            // through request 10004, which fills tvLocation.
            if (XXPermissions.isGranted(mActivity, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
                openActivityForResult(LocationActivity.class, 10004);
            } else {
                showTwoBtnDialog("使用定位需要获取位置权限,用于获取当前位置,是否授权?", "拒绝", "同意", new QuickActivity.IDialogListener() {

                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // 申请权限组
                        XXPermissions.with(mActivity)
                                .permission(Permission.ACCESS_COARSE_LOCATION,
                                        Permission.ACCESS_FINE_LOCATION)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // 是否全部授予
                                        if (all) {
                                            openActivityForResult(LocationActivity.class, 10004);
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // 被永久拒绝权限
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
        } else if (id == R.id.ll_tag) {
            // At most three tags: with three chips already present, TagActivity is not opened and
            // a toast is shown.
            if (tags.size() < 3)
                openActivityForResult(TagActivity.class, 10001);
            else
                toast("标签最多选择3个");
        } else if (id == R.id.ll_activity) {
            openActivityForResult(JoinActivityActivity.class, 10003);
        } else if (id == R.id.iv_switch) {

            // Toggles the switch state and its icon; the state is sent as "secondary", 1 for on
            // and 0 for off.
            if (isOpen) {
                ivSwitch.setImageResource(R.mipmap.icon_switch_off);
            } else {
                ivSwitch.setImageResource(R.mipmap.icon_switch_on);
            }
            isOpen = !isOpen;
        } else if (id == R.id.iv_delete_diy) {
            // Removing the work card also clears workId, so diy_id is left out of the release.
            rlWork.setVisibility(View.GONE);
            workId = -1;
        } else if (id == R.id.tv_release) {
            Map<String, Object> params = new HashMap<>();
            // Content is sent trimmed, including any #tag# and @name text typed in it.
            params.put("content", etContent.getText().toString().trim());
            String trim = tvLocation.getText().toString().trim();
            // An empty location sends the placeholder string "请选择地址" as the address instead of an
            // empty value.
            if (!StringUtils.isEmpty(trim)) {
                params.put("address", trim);
            } else {
                params.put("address", "请选择地址");
            }
            params.put("secondary", isOpen ? 1 : 0);
            // Tags are comma-joined with no trailing comma; for example [a,b,c] gives "a,b,c".
            // tips_id is left out when there are no tags.
            if (!tags.isEmpty()) {
                StringBuilder tagBuffer = new StringBuilder();
                for (int i = 0; i < tags.size(); i++) {
                    tagBuffer.append(tags.get(i));
                    if (i != tags.size() - 1) {
                        tagBuffer.append(",");
                    }

                }
                params.put("tips_id", tagBuffer.toString());
            }
            if (workId != -1) {
                params.put("diy_id", workId);
            }
            if (activityId != -1) {
                params.put("activity_id", activityId);
            }
            // Mentioned friends' ids are joined the same way; for example ids 5 and 9 give "5,9".
            if (!atName.isEmpty()) {
                StringBuilder atIdBuff = new StringBuilder();
                for (int i = 0; i < atName.size(); i++) {
                    atIdBuff.append(atName.get(i).id);
                    if (i != atName.size() - 1) {
                        atIdBuff.append(",");
                    }

                }
                params.put("who_user_id", atIdBuff.toString());
            }


            List<String> selectsImageList = ivSelect.getSelectsImageList();
            // A post needs at least one image or video; an empty selection only shows a toast.
            if (selectsImageList != null && !selectsImageList.isEmpty()) {
                // The loading popup must exist before any upload starts, because every upload and
                // release callback dismisses it.
                loadingPopupView = (LoadingPopupView) new XPopup.Builder(ReleaseActivity.this)
                        .dismissOnBackPressed(true)
                        .isViewMode(true)
                        .asLoading("上传中");
                loadingPopupView.show();

                // A video post uses type 3. An http path means the video is already on the server
                // (an unchanged edit), so it is sent with the stored width and height and released
                // at once. A local file is uploaded first.
                if (selectType == PictureMimeType.ofVideo()) {
                    params.put("type", 3);
                    if (selectsImageList.get(0).startsWith("http")) {
                        params.put("image", selectsImageList.get(0));
                        params.put("width", width);
                        params.put("height", height);
                        release(params);
                    } else {
                        ids = "";
                        videoUplad(selectsImageList, params);
                    }
                } else {
                    // An image post uses type 2. imageUplad works through the list it is given and
                    // removes entries as it goes.
                    ids = "";
                    params.put("type", 2);
                    imageUplad(selectsImageList, params);
                }
            } else {
                toast("请选择图片或者视频");
            }
        }
    }

    public final boolean isOPen() {
        // True when either the GPS or the network location provider is enabled.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * 强制帮用户打开GPS
     */
    public final void openGPS() {
        // Sends a broadcast through a PendingIntent to the system settings widget provider; a
        // CanceledException is only printed.
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(this, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public String getFileType(String fileUrl) {
        String type = null;
        // The extension is taken from the URL and lowercased before the lookup; for example
        // "clip.MP4" gives "video/mp4". The result is null when there is no extension or the
        // extension is unknown.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
        if (!TextUtils.isEmpty(extension)) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Log.i("MIME", "类型为：" + type);
        return type;
    }


    void release(Map<String, Object> params) {
        // circle_id is added only when a post is being edited.
        if (!StringUtils.isEmpty(circleId)) {
            params.put("circle_id", circleId);
        }
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/634d04fbcdf13")).addParams(params).build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse response) {
                // The loading popup is dismissed first on both success and failure. On success a
                // confirmation dialog shows for 3000 ms, then the screen closes unless it is
                // already finishing; on failure only a toast is shown.
                loadingPopupView.dismiss();
                if (response.isSucc()) {
                    Dialog centerCancelDialog = DialogUtils.getInstance().getCenterCancelDialog(ReleaseActivity.this, R.layout.release_suss);
                    centerCancelDialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        centerCancelDialog.dismiss();
                        if (!ReleaseActivity.this.isFinishing()){
                            ReleaseActivity.this.finish();
                        }
                    }, 3000);
                } else {
                    toast(response.msg);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                loadingPopupView.dismiss();
                toast(errorMsg);
            }
        });
    }

    /**
     * 上传图片
     */
    public void imageUplad(List<String> paths, Map<String, Object> map) {
        // Uploads one path per call, in list order. Remote (http) entries are only appended to
        // ids, local ones are uploaded, and each upload's callback recurses on the rest, so
        // uploads never overlap. Once the list is empty, the first URL in ids is loaded as a
        // bitmap to get the width and height, and then release is called.
        if (paths.isEmpty()) {

            map.put("image", ids);
            String[] split = ids.split(",");
            Glide.with(this).asBitmap().load(split[0]).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    map.put("width", resource.getWidth());
                    map.put("height", resource.getHeight());
                    release(map);
                }
            });

        } else {
            if (paths.get(0).startsWith("http")) {
                String s = paths.get(0);
                String s1;
                if (paths.size() == 1) {
                    s1 = ids + s;
                } else {
                    s1 = ids + s + ",";
                }
                ids = s1;
                paths.remove(0);
                imageUplad(paths, map);
                return;
            }
            List<String> imagePath = new ArrayList<>();
            imagePath.add(paths.get(0));
            HashMap<String, List<String>> fileMap = new HashMap<>();
            fileMap.put("file", imagePath);
            // Progress is the selector's count minus the paths left, over the selector's count;
            // with 3 selected and 2 left it reads "上传中 1/3".
            loadingPopupView.setTitle("上传中 " + (ivSelect.getSelectsImageList().size() - paths.size()) + "/" + ivSelect.getSelectsImageList().size());
            ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/5d5fa8984f0c2"))
                    .upLoadImages(fileMap)
                    .build()
                    .uploadFiles(new ICallback<MyBaseResponse<List<FileBean.DataBean>>>() {
                        @Override
                        public void onSuccess(MyBaseResponse<List<FileBean.DataBean>> response) {
                            if (response.isSucc()) {
                                if (response.data != null) {
                                    String path = response.data.get(0).getPath();
                                    response.data.get(0).getId();
                                    paths.remove(0);
                                    if (paths.isEmpty()) {
                                        ReleaseActivity.this.ids += path;
                                        map.put("image", ReleaseActivity.this.ids);
                                        String[] split = ReleaseActivity.this.ids.split(",");
                                        Glide.with(ReleaseActivity.this).asBitmap().load(split[0]).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                map.put("width", resource.getWidth());
                                                map.put("height", resource.getHeight());
                                                release(map);
                                            }
                                        });

                                    } else {
                                        // Any earlier upload appends its path plus a comma, then
                                        // continues with the next entry.
                                        String s = ReleaseActivity.this.ids + path + ",";
                                        ReleaseActivity.this.ids = s;
                                        imageUplad(paths, map);
                                    }
                                }
                            } else {
                                // A rejected upload stops the chain: a toast is shown, the popup
                                // is dismissed and nothing is released.
                                toast(response.msg);
                                loadingPopupView.dismiss();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            loadingPopupView.dismiss();
                            toast(errorMsg);
                        }
                    });
        }

    }

    /**
     * Sends every path in one multipart request with dir=video. On success, the first returned
     * path becomes "image", and the local file is measured before release.
     */
    public void videoUplad(List<String> paths, Map<String, Object> map) {
        HashMap<String, List<String>> fileMap = new HashMap<>();
        fileMap.put("file", paths);


        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/5d5fa8984f0c2"))
                .upLoadImages(fileMap).addParam("dir", "video").build()
                .uploadFiles(new ICallback<MyBaseResponse<List<FileBean.DataBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<FileBean.DataBean>> response) {
                        if (response.isSucc()) {
                            Log.e("tag", "onSuccess: " + response.data.get(0).getPath());

                            map.put("image", response.data.get(0).getPath());
                            getPlayTime(paths.get(0), map);
                        } else {
                            // On a rejected response or a network failure, the popup is dismissed
                            // and the error is shown.
                            loadingPopupView.dismiss();
                            toast(response.msg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        loadingPopupView.dismiss();
                        toast(errorMsg);
                    }
                });

    }


    /**
     * Reads the video width and height from the local file. Unlike the image path, they go into
     * the map as strings. When the metadata can't be read, the post is released without them.
     */
    private void getPlayTime(String mUri, Map<String, Object> map) {
        // Reads from the local file; the variable named duration holds the video width value.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(mUri);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            map.put("width", duration);
            map.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Errors from releasing the retriever are swallowed, so release(map) still runs
                // after them.
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        ReleaseActivity.this.release(map);

    }

    /**
     * Holds a PictureMimeType value: ofImage, ofVideo or ofAll. It sets the "type" param, the
     * upload path, how a tapped item previews and how a 101 result is handled, so it is updated
     * before each picker launch.
     */
    private int selectType; // 图片or视频
    /**
     * Tag chip texts, kept in the same order as the adapter and comma-joined into tips_id.
     */
    private List<String> tags;
    private ReleaseTagAdapter releaseTagAdapter;
    /**
     * Switch state sent as "secondary"; the code turns it off whenever the switch row is hidden.
     */
    private boolean isOpen = false;
    /**
     * Size taken from the edited model; it is used only when a remote video is released without a
     * new upload.
     */
    private int width;
    private int height;
    /**
     * Id of the post being edited; null for a new post, in which case circle_id is left out.
     */
    private String circleId;
    /**
     * Created when release is tapped, and dismissed by the upload and release callbacks.
     */
    private LoadingPopupView loadingPopupView;

    private TabModel tabModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) is handled, and each branch reads data without a null check.
        if (-1 == resultCode) {
            if (requestCode == 10001) {
                // Tag from TagActivity with its # signs removed; for example "#trip#" becomes the
                // chip "trip". The counter is then refreshed.
                tabModel = data.getParcelableExtra("data");
                String category_name = tabModel.category_name;
                tags.add(tabModel.category_name.replace(MASK, ""));

                releaseTagAdapter.setList(tags);
                tvTags.setText("我的标签(" + releaseTagAdapter.getItemCount() + "/3)");
            } else if (requestCode == 101) {
                List<UpdatePhotoInfo> selectImageList = ivSelect.getSelectImageList();
                // A video replaces the whole selection: the old items are cleared before the
                // result is applied. The work link is dropped, and the switch row is hidden and
                // turned off.
                if (selectType == PictureMimeType.ofVideo()) {
                    workId = -1;
                    selectImageList.clear();
                    ivSelect.onActivityResult(requestCode, resultCode, data);
                    List<String> selectsImageList = ivSelect.getSelectsImageList();
                    llDiy.setVisibility(View.GONE);
                    isOpen = false;
                    ivSwitch.setImageResource(R.mipmap.icon_switch_off);
                } else {
                    // Images are added to the existing selection. With exactly one item, the work
                    // link is dropped. The switch row then stays hidden for a video MIME type and
                    // shows for an image. With more than one item, the row is hidden and the
                    // switch is turned off.
                    ivSelect.onActivityResult(requestCode, resultCode, data);
                    if (ivSelect.getSelectImageList().size() == 1) {
                        workId = -1;
                        String imageMimeType = PictureMimeType.getImageMimeType(ivSelect.getSelectsImageList().get(0));
                        if (imageMimeType.contains("video")) {
                            llDiy.setVisibility(View.GONE);
                            isOpen = false;
                            ivSwitch.setImageResource(R.mipmap.icon_switch_off);
                        } else {
                            llDiy.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llDiy.setVisibility(View.GONE);
                        isOpen = false;
                        ivSwitch.setImageResource(R.mipmap.icon_switch_off);
                    }

                }
            } else if (requestCode == 10002) {
                // Work picked from the work list: stores its id and shows its title and image on
                // the card.
                String name = data.getStringExtra("title");
                String img = data.getStringExtra("url");
                workId = data.getIntExtra("id", -1);
                rlWork.setVisibility(View.VISIBLE);
                tvTitle.setText(name);
                Glide.with(this).load(img).into(radius);
            } else if (requestCode == 10003) {
                // Activity picked: its id goes into activityId, which is -1 when the extra is
                // missing.
                String name = data.getStringExtra("title");
                activityId = data.getIntExtra("id", -1);
                tvActivity.setText(name);
            } else if (requestCode == 10004) {
                String city = data.getStringExtra("city");
                String province = data.getStringExtra("province");
                String adName = data.getStringExtra("adName");
                String title = data.getStringExtra("title");

                // Only the place title is shown and later sent as the address.
                tvLocation.setText(title);

            } else if (requestCode == 10005) {
                String name = data.getStringExtra("title");
                String url = data.getStringExtra("url");
                // The id comes back as a String, and Integer.parseInt throws NumberFormatException
                // if it is missing or not numeric. The work's image URL is added to the selection.
                String id = data.getStringExtra("id");
                workId = Integer.parseInt(id);
                List<UpdatePhotoInfo> selectImageList = ivSelect.getSelectImageList();
                selectImageList.add(new UpdatePhotoInfo(url));
                ivSelect.notifyData();
                // A second item hides the switch row and sets isOpen to false, because the switch
                // applies only to a single item.
                if (selectImageList.size() > 1) {
                    llDiy.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    llDiy.setVisibility(View.VISIBLE);
                }

            } else if (requestCode == 11111) {
                // Friend picked after typing @. The nickname and a space are appended after the @
                // the filter let through; for example "hi @" becomes "hi @Tom ", and the trailing
                // space lets findAtMatcher find "Tom". The whole text is then rescanned with the
                // offsets reset.
                FriendsModel serializable = (FriendsModel) data.getSerializableExtra("friend");
                friends.add(serializable.user_nickname);
                atName.add(serializable);
                String s = etContent.getText().toString() + serializable.user_nickname + " ";
                spannableString = new SpannableString(s);
                index = 0;
                indexAt = 0;
                findMatcher(s);
                findAtMatcher(s);
                etContent.setText(spannableString);
                etContent.setSelection(s.length());


            } else if (requestCode == 11112) {
                tabModel = data.getParcelableExtra("data");
                // The first character of category_name is dropped for the text, but the full name
                // goes into tags. For example, "#trip#" appends "trip#" to the text and adds
                // "#trip#" as a chip.
                String category_name = tabModel.category_name.substring(1, tabModel.category_name.length());
                String s = etContent.getText().toString() + category_name;


                tags.add(tabModel.category_name);
                isTags = true;
                releaseTagAdapter.setList(tags);

                index = 0;
                indexAt = 0;
                spannableString = new SpannableString(s);

                findMatcher(s);
                findAtMatcher(s);
                etContent.setText(spannableString);
                etContent.setSelection(s.length());


            }
        }
    }


    /**
     * Nicknames of picked friends, in pick order.
     */
    private List<String> friends = new ArrayList<>();

    /**
     * Opens the friend picker when the inserted text is exactly "@" or the full-width "＠". Because
     * the whole inserted text is compared, pasting or setting a longer string never opens it. The
     * text is returned unchanged, so the @ is still inserted.
     */
    private class MyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equalsIgnoreCase("@")) {
                openActivityForResult(FriendsActivity.class, 11111);
            } else if (source.toString().equalsIgnoreCase("＠")) {
                openActivityForResult(FriendsActivity.class, 11111);
            }

            return source;
        }

    }


}
