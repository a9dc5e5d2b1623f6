/*
 * Shows one circle post with its comments, and lets the viewer like, collect, share, report,
 * comment on and remix it. At start, loadData and loadComment run side by side. loadData stores
 * the post in data and setData fills the views from it; loadComment fills circleMesageAdapter one
 * page at a time, driven by the shared page counter. Most click handlers read data and expect
 * loadData to have succeeded. When a like, collect, share, comment or delete request succeeds, the
 * matching counts in data and the labels are updated in place instead of reloading the post. The
 * pid field carries the parent comment id from the moment an input popup opens until addComment
 * sends it.
 */
package com.ixvera.backduofen.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.circle.adapter.CircleMesageAdapter;
import com.ixvera.backduofen.circle.adapter.ImageAdapter;
import com.ixvera.backduofen.circle.adapter.ViewPageAdapter;
import com.ixvera.backduofen.circle.dialog.OtherCirclePopup;
import com.ixvera.backduofen.circle.dialog.SelectCommentPopup;
import com.ixvera.backduofen.circle.model.CommentBean;
import com.ixvera.backduofen.circle.model.CommentChildrenModel;
import com.ixvera.backduofen.circle.model.CommentModel;
import com.ixvera.backduofen.circle.model.DiscoverModel;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.picture.ninegrid.ImageInfo;
import com.ixvera.picture.ninegrid.preview.ImagePreviewActivity;
import com.ixvera.share.utils.UMShareUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path; callers pass the post id as the string extra "id",
 * which initViewsAndEvents reads into circleId.
 */
@Route(path = "/circle/circleDetail")
public class CircleDetailActivity extends BaseActivity {
    /**
     * Title bar; initViewsAndEvents sets its top margin to the status bar height.
     */
    @BindView(R2.id.ll_title)
    LinearLayout ll_title;
    /**
     * Opens the options popup (share, copy link, not interested, block, report) through
     * onViewClicked.
     */
    @BindView(R2.id.iv_circle_other)
    ImageView iv_circle_other;
    @BindView(R2.id.tv_collect)
    TextView tvCollect;
    @BindView(R2.id.tv_share)
    TextView tvShare;
    /**
     * Counter for the image pager, in the form "current/total".
     */
    @BindView(R2.id.tv_size)
    TextView tvSize;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * Video cover, loaded from the first entry of data.image when the post is of type 3; tapping
     * it plays that entry.
     */
    @BindView(R2.id.riv_video)
    RadiusImageView rivVideo;
    /**
     * Text of the first tag slot inside llTag1; tvTag1 below is a separate clickable view that
     * opens the linked activity page.
     */
    @BindView(R2.id.tv_tag)
    TextView tvTag;
    @BindView(R2.id.tv_tag1)
    TextView tvTag1;
    @BindView(R2.id.ll_tag1)
    LinearLayout llTag1;
    @BindView(R2.id.ll_tag2)
    LinearLayout llTag2;
    @BindView(R2.id.tv_tag2)
    TextView tvTag2;
    @BindView(R2.id.ll_tag3)
    LinearLayout llTag3;
    @BindView(R2.id.tv_tag3)
    TextView tvTag3;
    /**
     * Remix entry, shown only when data.secondary is 1.
     */
    @BindView(R2.id.ll_diy)
    LinearLayoutCompat ll_diy;
    /**
     * Anchor view for the bottom-aligned comment action popup.
     */
    @BindView(R2.id.ll_root)
    LinearLayout ll_root;
    @BindView(R2.id.rl_image)
    RelativeLayout rlImage;
    /**
     * Comment list header; always updated together with tvMessage so both show the same count.
     */
    @BindView(R2.id.tv_comment_list)
    TextView tvCommentList;
    @BindView(R2.id.tv_diy_title)
    TextView tvDiyTitle;
    @BindView(R2.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R2.id.iv_collect)
    ImageView ivCollect;
    @BindView(R2.id.iv_play)
    ImageView ivPlay;
    @BindView(R2.id.rv_diy)
    RadiusImageView rivDiy;
    @BindView(R2.id.tv_diy)
    TextView tvDiy;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_like)
    TextView tvLike;
    /**
     * Comment count next to the comment icon; tapping it also opens a top-level comment input.
     */
    @BindView(R2.id.tv_message)
    TextView tvMessage;
    @BindView(R2.id.recycler)
    RecyclerView recyclerView;
    @BindView(R2.id.iv_open)
    ImageView ivOpen;
    @BindView(R2.id.iv_like)
    ImageView ivLike;
    /**
     * Vertical list of comments, fed page by page by loadComment.
     */
    @BindView(R2.id.recycler_message)
    RecyclerView recyclerViewMessage;
    @BindView(R2.id.civ)
    RadiusImageView civ;
    @BindView(R2.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    /**
     * Pull-to-refresh and load-more container; its two listeners drive the page field.
     */
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The loaded post; null until the first successful loadData. While it is null, a failed load
     * closes the screen.
     */
    private DiscoverModel data;

    /**
     * Loading overlay shown at start and dismissed when loadData first answers with success.
     */
    private LoadingPopupView loadingPopupView;
    private CircleOtherPopup circleOtherPopup;
    /**
     * Comment input popup that is currently open; a new one is built each time input is opened.
     */
    private CommentInputPopup editPop;
    private BasePopupView basePopupView;
    private CircleMesageAdapter circleMesageAdapter;
    private ImageAdapter imageAdapter;
    /**
     * Post id from the launching intent, sent with every request about this post except addShear.
     */
    private String circleId;
    /**
     * Parent comment id for the next addComment: 0 for a top-level comment, or the id of the
     * comment being replied to. It must be set each time an input popup is opened, because the
     * popup's callback reads it only when the text is submitted.
     */
    private int pid = 0;
    /**
     * One-based comment page. Refresh, addComment and deleteComment reset it to 1, load-more
     * raises it, and a failed loadComment lowers it again.
     */
    private int page = 1;

    /**
     * Layout resource handed to BaseActivity for this screen.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_cicle_detail;
    }

    /**
     * Binds the lists and their listeners, then shows the loading overlay and starts the post and
     * comment requests.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The layout params object is changed in place, moving the title bar down by the status
        // bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(mActivity);

        // Null when the extra is missing; the null is then sent as the id parameter.
        circleId = getIntent().getStringExtra("id");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new ImageAdapter();
        recyclerView.setAdapter(imageAdapter);
        // Tapping an image in the strip opens the full preview of every post image, starting at
        // the tapped one. For example, with three images, tapping the second gives position 1, so
        // CURRENT_ITEM is 1.
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The strip can be tapped before loadData has answered, so nothing happens until
                // data is set.
                if (data != null) {
                    List<String> image = data.image;
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    for (int i = 0; i < image.size(); i++) {
                        ImageInfo info = new ImageInfo();
                        // Each entry uses the same URL as thumbnail and large image and is tagged
                        // with the author's user id.
                        info.setUserId(data.user_id);
                        info.setThumbnailUrl((image.get(i)));
                        info.setBigImageUrl((image.get(i)));
                        imageInfo.add(info);
                    }
                    Intent intent = new Intent(CircleDetailActivity.this, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast holds because ArrayList implements Serializable.
                    bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                    bundle.putInt("CURRENT_ITEM", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //评论
        recyclerViewMessage.setLayoutManager(new LinearLayoutManager(this));
        circleMesageAdapter = new CircleMesageAdapter();
        recyclerViewMessage.setAdapter(circleMesageAdapter);
        // Tapping a comment opens an action popup built with the comment author's id; the chosen
        // option is handled by view id below.
        circleMesageAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            CommentBean commentBean = circleMesageAdapter.getData().get(position);

            SelectCommentPopup popup = new SelectCommentPopup(CircleDetailActivity.this, commentBean.user_id);
            popup.setOnPopupOnClick(new SelectCommentPopup.OnPopupOnClick() {
                @Override
                public void onClick(View view, int id) {
                    // Reply: the input popup is labelled with the author's nickname, and pid
                    // becomes this comment's id so addComment posts the text as a reply to it.
                    if (id == com.ixvera.backduofen.base.R.id.tv_taking_pictures) {
                        //回复
                        String user_nickname = commentBean.user_nickname;
                        editPop = new CommentInputPopup(CircleDetailActivity.this, "回复:" + user_nickname);
                        editPop.setOnBackListener(s -> {
                            addComment(s);
                        });
                        // Set while the popup is being shown. Any other input opened before
                        // submission overwrites it, and the reply would then go to that target.
                        pid = commentBean.id;
                        new XPopup.Builder(mActivity)
                                .autoOpenSoftInput(true).autoFocusEditText(true)
                                .asCustom(editPop).show();
                    } else if (id == com.ixvera.backduofen.base.R.id.tv_from_the_mobile_phone_photo_album_choice) {
                        //复制
                        String content = commentBean.content;
                        StringUtils.copyToClipBoard(CircleDetailActivity.this, content);
                        toast("复制成功");
                    } else if (id == com.ixvera.backduofen.base.R.id.tv_delete) {
                        //删除
                        deleteComment(String.valueOf(commentBean.id));
                    }

                }
            });
            popup.show(ll_root, Gravity.BOTTOM);
        });
        // Tapping a row's reply count view loads every reply for that comment into the same row.
        circleMesageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.tv_count) {
                    CommentBean bean = circleMesageAdapter.getData().get(position);
                    loadAllComment(bean.id, position);
                }
            }
        });
        circleOtherPopup = new CircleOtherPopup(this);
        // Pull-to-refresh reloads the post and the first comment page together; page is reset
        // first so loadComment replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
                loadComment();
            }
        });
        // page is raised before the request; loadComment's failure branch lowers it again, so the
        // same page is retried next time.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadComment();
            }
        });
        // View-mode loading overlay that the back key can close; both requests start right after
        // it is shown.
        loadingPopupView = (LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(true).isViewMode(true).asLoading("").show();
        loadData();
        loadComment();
    }

    /**
     * Fetches every reply under comment pid and puts them into the children of the row at index,
     * then redraws only that row. The index is the adapter position captured at click time, and
     * the replies go to whatever comment sits there when the response arrives.
     */
    void loadAllComment(int pid, int index) {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/63510c0d2a1ad"))
                .addParam("pid", pid)
                .build().postAsync(new ICallback<MyBaseResponse<List<CommentChildrenModel>>>() {
            @Override
            public void onSuccess(MyBaseResponse<List<CommentChildrenModel>> response) {
                if (response.isSucc()) {
                    List<CommentChildrenModel> data = response.data;
                    circleMesageAdapter.getData().get(index).children = data;
                    circleMesageAdapter.notifyItemChanged(index);
                }
            }

            // A failure leaves the row as it was, with no message.
            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Posts a comment on circleId with the current pid: 0 for top-level, otherwise the comment
     * being replied to. On success it reloads the first page and raises the local count.
     */
    void addComment(String content) {

        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/634d1cda9d502"))
                .addParam("content", content)
                .addParam("id", circleId)
                .addParam("pid", pid)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse response) {
                if (response.isSucc()) {
                    toast("评论成功");
                    // Resetting to page 1 makes the reload replace the list, so the new comment
                    // appears at its server position instead of being appended.
                    page = 1;
                    loadComment();
                    // Local increment for immediate feedback: 4 becomes 5. The page-1 branch of
                    // loadComment later rewrites both labels from the server total.
                    data.comments++;
                    tvMessage.setText(data.comments + "");
                    tvCommentList.setText("评论列表  " + data.comments);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Deletes the comment with this id, then reloads the first page and lowers the local count the
     * same way addComment raises it.
     */
    void deleteComment(String id) {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/63e9d3c5dc74d"))
                .addParam("id", id)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse response) {
                if (response.isSucc()) {
                    toast("删除成功");
                    page = 1;
                    loadComment();
                    data.comments--;
                    tvMessage.setText(data.comments + "");
                    tvCommentList.setText("评论列表  " + data.comments);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Requests page page of comments, 10 per page. Page 1 replaces the adapter's list and sets the
     * count labels from the server total; later pages are appended.
     */
    private void loadComment() {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/634d1d744c902"))
                .addParam("id", circleId)
                .addParam("page", page)
                .addParam("pageSize", 10)
                .build().postAsync(new ICallback<MyBaseResponse<CommentModel>>() {
            @Override
            public void onSuccess(MyBaseResponse<CommentModel> response) {
                if (response.isSucc()) {
                    if (page == 1) {
                        // When the body is missing, null is passed and the empty-data layout set
                        // on the next line is shown.
                        circleMesageAdapter.setList(response.data != null ? response.data.data : null);
                        circleMesageAdapter.setEmptyView(R.layout.layout_emp_data);
                        if (response != null && response.data != null) {
                            // The server total overrides any count changed locally by addComment
                            // or deleteComment.
                            tvMessage.setText(response.data.total + "");
                            tvCommentList.setText("评论列表  " + response.data.total);
                        } else {
                            tvMessage.setText("0");
                            tvCommentList.setText("评论列表  " + 0);
                        }
                    } else {
                        // Later pages are appended after the rows already loaded.
                        circleMesageAdapter.addData(response.data.data);

                    }
                }
                // The same callback serves both refresh and load-more and does not record which
                // one started it, so both are finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Undoes the increment done for load-more. For example, a failed request for page
                // 3 sets page back to 2, so the next load-more asks for page 3 again. Page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Fetches the post and renders it. A success stores it in data and calls setData. Failures
     * close the screen only while data is still null, so a failed refresh keeps the post already
     * shown.
     */
    void loadData() {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/634e39ae95674"))
                .addParam("id", circleId)
                .build().postAsync(new ICallback<MyBaseResponse<DiscoverModel>>() {
            @Override
            public void onSuccess(MyBaseResponse<DiscoverModel> response) {
                if (response.isSucc()) {
                    // A response that arrives after the screen started closing is dropped before
                    // any view is touched.
                    if (isFinishing()) {
                        return;
                    }
                    loadingPopupView.dismiss();
                    // A success with no body is handled like a failure and closes the screen.
                    if (response.data == null) {
                        toast("数据异常");
                        finish();
                        return;
                    }
                    data = response.data;
                    setData();
                } else if (data == null) {
                    loadingPopupView.dismiss();
                    toast("数据异常");
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (data == null) {
                    toast("数据异常");
                    finish();
                }
            }
        });
    }

    /**
     * Copies every field of data into the views. It runs again on each refresh, so each
     * conditional block sets visibility both ways instead of relying on the layout default.
     */
    void setData() {
        if (data != null) {
            // Gives the comment adapter the post author's id and redraws every row with it.
            circleMesageAdapter.setUser(data.user_id);
            circleMesageAdapter.notifyDataSetChanged();
            Glide.with(this).load(data.head_img).into(civ);
            tvNickName.setText(data.user_nickname);
            if (StringUtils.isEmpty(data.content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(data.content);
            }


            // An address equal to the fixed prompt text "请选择地址" means none was chosen, so the row
            // is hidden.
            if ("请选择地址".equals(data.address)) {
                tvAddress.setVisibility(View.GONE);
            } else {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(data.address);
            }
            // Creation time and position are shown on one line, separated by a space.
            tvTime.setText(data.createtime + " " + data.position);
            List<String> image = data.image;

            tvLike.setText(data.likes + "");
            tvMessage.setText(data.comments + "");
            tvCommentList.setText("评论列表  " + data.comments);
            tvCollect.setText(data.collection_num + "");
            tvShare.setText(data.share_num + "");
            // Tags come from tips_name with every "#" removed and are split on commas into up to
            // three slots. "#a,#b" becomes "a,b", then ["a","b"], and fills slots 1 and 2. With
            // "a," Java's split drops the trailing empty part, giving case 1. Four or more parts
            // match no case, so no slot is changed.
            if (StringUtils.isEmpty(data.tips_name)) {
                llTag1.setVisibility(View.GONE);
            } else {
                String tips_name = data.tips_name.replace("#", "");
                if (tips_name.contains(",")) {
                    String[] split = tips_name.split(",");
                    switch (split.length) {
                        case 1:
                            llTag1.setVisibility(View.VISIBLE);
                            tvTag.setText(split[0]);

                            break;
                        case 2:
                            llTag1.setVisibility(View.VISIBLE);
                            tvTag.setText(split[0]);
                            llTag2.setVisibility(View.VISIBLE);
                            tvTag2.setText(split[1]);
                            break;
                        case 3:
                            llTag1.setVisibility(View.VISIBLE);
                            tvTag.setText(split[0]);
                            llTag2.setVisibility(View.VISIBLE);
                            tvTag2.setText(split[1]);
                            llTag3.setVisibility(View.VISIBLE);
                            tvTag3.setText(split[2]);
                            break;
                    }
                } else {
                    llTag1.setVisibility(View.VISIBLE);
                    tvTag.setText(data.tips_name.replace("#", ""));
                }
            }

            // secondary == 1 shows the remix ("DIY") entry, with its work's title and picture.
            if (data.secondary == 1) {
                ll_diy.setVisibility(View.VISIBLE);
                if (data.diy != null) {
                    tvDiyTitle.setText(data.diy.title);
                    Glide.with(this).load(data.diy.imgurl).into(rivDiy);
                }
            } else {
                ll_diy.setVisibility(View.GONE);
            }

            // Like and collect icons follow the flags (1 means set); like and collect flip them
            // after each toggle.
            if (data.is_like == 1) {
                ivLike.setImageResource(R.mipmap.icon_circle_like);
            } else {
                ivLike.setImageResource(R.mipmap.icon_circle_unlike);
            }
            if (data.is_collection == 1) {
                ivCollect.setImageResource(R.mipmap.icon_circle_collect);
            } else {
                ivCollect.setImageResource(R.mipmap.icon_circle_uncollect);
            }
            // type picks the media block: 1 shows neither block, 2 shows the image pager, 3 shows
            // the video cover.
            if (data.type == 1) {
                rlImage.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);

            } else if (data.type == 2) {
                rlVideo.setVisibility(View.GONE);
                rlImage.setVisibility(View.VISIBLE);
                // A new adapter is built on every setData, and the counter starts at "1/n" for the
                // first page.
                ViewPageAdapter adapter = new ViewPageAdapter(mActivity, image);
                tvSize.setText("1/" + image.size());
                viewPager.setAdapter(adapter);
                // Tapping a pager page opens the preview of every image, starting at that page.
                adapter.setOnPageClickListener(new ViewPageAdapter.OnPageClickListener() {
                    @Override
                    public void onClick(int pos) {
                        List<String> image = data.image;
                        List<ImageInfo> imageInfo = new ArrayList<>();
                        for (int i = 0; i < image.size(); i++) {
                            ImageInfo info = new ImageInfo();
                            info.setUserId(data.user_id);
                            info.setThumbnailUrl((image.get(i)));
                            info.setBigImageUrl((image.get(i)));
                            imageInfo.add(info);
                        }
                        Intent intent = new Intent(CircleDetailActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                        bundle.putInt("CURRENT_ITEM", pos);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Old listeners are removed first so that repeated setData calls from refresh do
                // not stack several counter updaters.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // viewPager滚动监听
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 选中的viewPager

                        tvSize.setText((position + 1) + "/" + image.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // viewPager滚动的状态
                    }
                });
            } else if (data.type == 3) {
                rlImage.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                // The first image entry is the video cover; with an empty list, the cover is not
                // changed.
                if (!image.isEmpty()) {
                    Glide.with(this).load(image.get(0)).into(rivVideo);
                }
            }
        }
    }

    /**
     * One handler for every bound view, dispatched by id. The icon, the text and the surrounding
     * row of the same action lead to the same method.
     */
    @OnClick({R2.id.rl_back, R2.id.iv_circle_other, R2.id.riv_video, R2.id.tv_tag1, R2.id.iv_like, R2.id.tv_like,
            R2.id.iv_collect, R2.id.tv_collect, R2.id.tv_message, R2.id.tv_share, R2.id.tv_comment, R2.id.ll_diy,
            R2.id.ll_share, R2.id.ll_like, R2.id.ll_message, R2.id.ll_collect})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.iv_circle_other) {
            // Options popup whose callbacks act on the loaded post.
            OtherCirclePopup popup = new OtherCirclePopup(mActivity);
            popup.setOnOtherCircleClickListener(new OtherCirclePopup.OnOtherCircleClickListener() {
                @Override
                public void shareWx() {
                    // Shares the post's link with the first image as thumbnail when there is one,
                    // otherwise with an empty image URL; the logo resource is passed as well in
                    // both calls.
                    if (data.image != null && !data.image.isEmpty()) {
                        UMShareUtils.getInstance().shareUMWebToWx(CircleDetailActivity.this, data.share_link, "圈子详情", data.content, data.image.get(0), R.mipmap.icon_logo, new UMShareUtils.OnShareInfoListener() {
                            @Override
                            public void onInfo(String msg) {
                                // The share count is raised only when the share listener reports
                                // exactly the success text; every message is shown as a toast
                                // either way.
                                if ("分享成功".equals(msg)) {
                                    addShear();
                                }
                                toast(msg);

                            }
                        });
                    } else {
                        UMShareUtils.getInstance().shareUMWebToWx(CircleDetailActivity.this, data.share_link, "圈子详情", data.content, "", R.mipmap.icon_logo, new UMShareUtils.OnShareInfoListener() {
                            @Override
                            public void onInfo(String msg) {
                                if ("分享成功".equals(msg)) {
                                    addShear();
                                }
                                toast(msg);

                            }
                        });
                    }
                }

                @Override
                public void shareLink() {
                    StringUtils.copyToClipBoard(mActivity, data.share_link);
                    toast("复制成功");
                }

                @Override
                public void unLike() {
                    // Marks the post as not interesting; donotLike closes the screen on success.
                    donotLike();
                }

                @Override
                public void black() {
                    //拉黑
                    toast("拉黑成功");
                }

                @Override
                public void report() {
                    // Reporting your own post is refused, but only when logged in and data is
                    // loaded; otherwise the report screen opens with circleId.
                    if (AccountManger.getInstance().isLogin() && data != null) {
                        String userId = AccountManger.getInstance().getUserId();
                        String userId1 = data.user_id;
                        if (userId.equals(userId1)) {
                            toast("自己不能举报自己");
                            return;
                        }
                    }
                    //举报
                    Bundle bundle = new Bundle();
                    bundle.putString("id", circleId);
                    openActivity(ReportActivity.class, bundle);
                }
            });
            new XPopup.Builder(mActivity).asCustom(popup).show();
        } else if (id == R.id.riv_video) {
            //预览
            if (data.type == 3 && !data.image.isEmpty()) {
                List<String> image = data.image;
                PictureSelector.create(CircleDetailActivity.this).externalPictureVideo(image.get(0));
            }

        } else if (id == R.id.tv_tag1) {
            Bundle bundle = new Bundle();
            // Opens the linked activity's page, with activity_id turned into an int by
            // StringUtils.toInt.
            bundle.putInt("id", StringUtils.toInt(data.activity_id));
            bundle.putString("title", data.activity_name);
            openActivity(ActivityDetailActivity.class, bundle);
        } else if (id == R.id.tv_like || id == R.id.iv_like || id == R.id.ll_like) {
            like();
        } else if (id == R.id.tv_collect || id == R.id.iv_collect || id == R.id.ll_collect) {
            collect();
        } else if (id == R.id.tv_message || id == R.id.ll_message) {
            // A top-level comment: pid goes back to 0 so an earlier reply target is not reused.
            editPop = new CommentInputPopup(this, "");
            editPop.setOnBackListener(s -> {
                addComment(s);
            });
            pid = 0;
            new XPopup.Builder(mActivity)
                    .autoOpenSoftInput(true).autoFocusEditText(true)
                    .asCustom(editPop).show();
        } else if (id == R.id.tv_share || id == R.id.ll_share) {


        } else if (id == R.id.tv_comment) {
            // Same top-level comment flow as the comment count view above.
            editPop = new CommentInputPopup(this, "");
            editPop.setOnBackListener(s -> {
                addComment(s);
            });
            pid = 0;
            new XPopup.Builder(mActivity)
                    .autoOpenSoftInput(true).autoFocusEditText(true)
                    .asCustom(editPop).show();
        } else if (id == R.id.ll_diy) {
            // Remixing needs the loaded post.
            if (data == null) {
                return;
            }
            // Remixing needs the MANAGE_EXTERNAL_STORAGE permission. With it, the editor opens as
            // type 1 with diy_id and the remix title when a remix work exists, or as type 2 with
            // the post's only image when there is exactly one image. Any other post opens nothing.
            boolean granted = XXPermissions.isGranted(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE");
            if (granted) {
                if (data.diy != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.diy_id + "");
                    bundle.putString("title", data.diy.title);
                    bundle.putInt("type", 1);
                    routeActivity("/design/editor", bundle);
                } else if (data.image != null && data.image.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("image", data.image.get(0));
                    routeActivity("/design/editor", bundle);
                }
            } else {
                // Without the permission, a dialog explains why it is needed; only the right-hand
                // "同意" button starts the request.
                showTwoBtnDialog("使用二次创作需要获取存储权限,用于获取本地文件,是否授权?", "拒绝", "同意", new QuickActivity.IDialogListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        XXPermissions.with(mActivity)
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // The editor is opened only when every requested
                                        // permission was granted, using the same two routes as
                                        // above.
                                        if (all) {
                                            if (data.diy != null) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", data.diy_id + "");
                                                bundle.putString("title", data.diy.title);
                                                bundle.putInt("type", 1);
                                                routeActivity("/design/editor", bundle);
                                            } else if (data.image != null && data.image.size() == 1) {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("type", 2);
                                                bundle.putString("image", data.image.get(0));
                                                routeActivity("/design/editor", bundle);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // After a permanent denial, the user is sent to the system
                                        // permission screen, since asking again would not show a
                                        // dialog.
                                        if (never) {
                                            toast("被永久拒绝授权，请手动授予权限");
                                            XXPermissions.startPermissionActivity(mActivity, permissions);
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Marks this post as not of interest. The server message is always shown, and the screen
     * closes when the request succeeds.
     */
    void donotLike() {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/635240093a4e9"))
                .addParam("id", circleId)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse response) {
                toast(response.msg);
                if (response.isSucc()) {
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Toggles the collected state. The request sends only the post id; the new state is worked out
     * locally by flipping is_collection. For example, a flag of 1 with a count of 8 becomes 0 with
     * 7.
     */
    void collect() {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/63565e2967130"))
                .addParam("circle_id", circleId)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse response) {
                if (response.isSucc()) {
                    if (data.is_collection == 1) {
                        ivCollect.setImageResource(R.mipmap.icon_circle_uncollect);
                        data.is_collection = 0;
                        data.collection_num = data.collection_num - 1;
                        tvCollect.setText(data.collection_num + "");
                        toast("取消收藏成功");
                    } else {
                        ivCollect.setImageResource(R.mipmap.icon_circle_collect);
                        data.is_collection = 1;
                        data.collection_num = data.collection_num + 1;
                        tvCollect.setText(data.collection_num + "");
                        toast("收藏成功");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Toggles the like state the same way collect does. The count is never lowered below 0, and no
     * toast is shown when the viewer is the post's author.
     */
    void like() {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/634d19c282d4a"))
                .addParam("id", circleId)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse response) {
                if (response.isSucc()) {

                    if (data.is_like == 1) {
                        if (!data.user_id.equals(AccountManger.getInstance().getUserId())) {
                            toast("取消点赞成功");
                        }

                        ivLike.setImageResource(R.mipmap.icon_circle_unlike);
                        data.is_like = 0;
                        if (data.likes != 0) {
                            data.likes = data.likes - 1;
                        }
                        tvLike.setText(data.likes + "");
                    } else {
                        if (!data.user_id.equals(AccountManger.getInstance().getUserId())) {
                            toast("点赞成功");
                        }
                        ivLike.setImageResource(R.mipmap.icon_circle_like);
                        data.is_like = 1;
                        data.likes = data.likes + 1;
                        tvLike.setText(data.likes + "");
                    }
                    // Sends the updated post object on the default EventBus so subscribers can
                    // show the new like state and count.
                    EventBus.getDefault().post(data);

                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Records a successful share using data.id, not circleId, then raises the local share count
     * and its label by one.
     */
    void addShear() {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/6358aa780ff4a"))
                .addParam("id", data.id)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse response) {
                if (response.isSucc()) {
                    data.share_num = data.share_num + 1;
                    tvShare.setText(data.share_num + "");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }
}
