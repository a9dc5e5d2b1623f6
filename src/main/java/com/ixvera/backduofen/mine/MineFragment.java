/*
 * Shows the signed-in user's profile header above a single RecyclerView whose layout manager,
 * spacing and adapter are swapped by two tab fields: type picks one of four list families and
 * status picks one of two sub-lists when type is 3 or 4. A tab click sets these fields, calls the
 * matching init*Adapter method to rebuild the list, resets page to 1 and calls autoRefresh; the
 * refresh and load-more listeners then dispatch on the same fields to the matching load method.
 * Each load method replaces the list on page 1, appends on later pages, and steps page back when a
 * later page fails. The edit icon shows a delete bar and puts the current adapter into selection
 * mode; the delete button joins the selected ids into a comma-separated string, asks for
 * confirmation, posts the deletion and reloads. onResume refetches the profile and unread count
 * and reloads the list while logged in.
 */
package com.ixvera.backduofen.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.bean.DiscoverModel;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.mine.adapter.BrowseCircleAdapter;
import com.ixvera.backduofen.mine.adapter.BrowseDesignAdapter;
import com.ixvera.backduofen.mine.adapter.CircleCollectionAdapter;
import com.ixvera.backduofen.mine.adapter.CollectionAdapter;
import com.ixvera.backduofen.mine.adapter.ReleaseAdapter;
import com.ixvera.backduofen.mine.adapter.WorkAdapter;
import com.ixvera.backduofen.mine.bean.BrowseBean;
import com.ixvera.backduofen.mine.bean.BrowseCircleModel;
import com.ixvera.backduofen.mine.bean.CollectionBean;
import com.ixvera.backduofen.mine.bean.DiscoverDataModel;
import com.ixvera.backduofen.mine.bean.UnReadBean;
import com.ixvera.backduofen.mine.bean.WorkBean;
import com.ixvera.backduofen.mine.dialog.MineOtherPopup;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.CircleImageView;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so the fragment is created by route lookup rather than
 * by direct construction.
 */
@Route(path = "/mine/mine")
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.iv_public)
    ImageView ivPublic;
    @BindView(R.id.iv_work)
    ImageView ivWork;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_foot)
    ImageView ivFoot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_two_public)
    ImageView ivTwoPublic;
    @BindView(R.id.iv_two_work)
    ImageView ivTwoWork;
    @BindView(R.id.tabView)
    View tabView;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    /**
     * The only decoration this fragment ever adds. Each init method removes the current one before
     * installing its adapter, so spacing never stacks when tabs switch. Only the two staggered
     * circle-style lists add a new one, so the other lists show no spacing.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    /**
     * One-based page index shared by every loader. Refresh and tab switches set it to 1, load-more
     * adds 1 before the request, and most failure paths subtract 1 again so the next load-more
     * asks for the same page.
     */
    private int page = 1;
    /**
     * Selects the list family: 1 uses releaseAdapter and getSquareList, 2 uses workAdapter and
     * loadWorkData, 3 uses the collection adapters and 4 uses the browse adapters. The refresh
     * listener, the load-more listener, the delete button and the select-all logic all branch on
     * it.
     */
    private int type = 1;
    /**
     * Sub-list selector read only when type is 3 or 4: 1 picks the DiscoverModel-based adapter and
     * 2 picks the PostDataBean-based one. deleteFootsteps also maps it to the type_type parameter
     * it sends.
     */
    private int status = 1;
    /**
     * Holds the item of the last child-view click in the work list.
     */
    private PostDataBean dataBean;
    private Bitmap resource;
    /**
     * Each adapter below is created only by its own init method, so each one stays null until its
     * tab has been opened once. Code that touches an adapter therefore has to run after that tab's
     * init.
     */
    private ReleaseAdapter releaseAdapter;
    private WorkAdapter workAdapter;
    private CollectionAdapter collectionWorkAdapter;
    private BrowseDesignAdapter footWorkAdapter;
    private CircleCollectionAdapter circleCollectionAdapter;
    private BrowseCircleAdapter footCircleAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        // Sets the spacer height in pixels to the status bar height plus 20dp converted to pixels,
        // so the header content begins below the status bar.
        tabView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity()) + DensityUtil.dp2px(20f);
        setUserInfo();
        page = 1;
        initReleaseAdapter();
        getSquareList();
        // The refresh callback reads type and status at the moment the refresh fires. That is why
        // tab switches update those fields and rebuild the adapter before they call autoRefresh.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 1 first makes every loader take its replace-the-list branch
                // instead of appending.
                page = 1;
                if (type == 1) {
                    getSquareList();
                } else if (type == 2) {
                    loadWorkData();
                } else if (type == 3) {
                    if (status == 1) {
                        getCollectRelease();
                    } else {
                        loadCollectWork();
                    }
                } else if (type == 4) {
                    if (status == 1) {
                        loadBrowseRelease();
                    } else {
                        loadBrowseWork();
                    }
                }

            }
        });
        // Load-more uses the same dispatch as refresh. page is raised before the call, and most
        // loaders lower it again on failure. For example, page 3 failing goes back to 2, so the
        // next pull asks for 3 again.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                if (type == 1) {
                    getSquareList();
                } else if (type == 2) {
                    loadWorkData();
                } else if (type == 3) {
                    if (status == 1) {
                        getCollectRelease();
                    } else {
                        loadCollectWork();
                    }
                } else if (type == 4) {
                    if (status == 1) {
                        loadBrowseRelease();
                    } else {
                        loadBrowseWork();
                    }
                }

            }
        });
    }

    private void initReleaseAdapter() {
        // Builds the type-1 list as a two-column vertical staggered grid with 5dp spacing. Tapping
        // an item opens its detail screen, and tapping a child view opens an edit/delete bubble.
        StaggeredGridLayoutManager manage = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manage);
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps, so cells keep their column as the user scrolls.
        manage.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Declares that adapter changes never change the RecyclerView's own size, which lets it
        // skip re-measuring itself on each update.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(manage);
        //设置间隔
        if (gridSpacingItemDecoration != null) {
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        }
        // Two columns with 5dp spacing converted to pixels, matching the two spans of the layout
        // manager above.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtil.dp2px(5f), true);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);

        releaseAdapter = new ReleaseAdapter();
        recyclerView.setAdapter(releaseAdapter);
        releaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // Turns the item's id into a string by concatenation and passes it as "id" to the
                // circle detail route.
                String id = "" + releaseAdapter.getData().get(position).id;
                bundle.putString("id", id);
                routeActivity("/circle/circleDetail", bundle);
            }
        });
        releaseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each child click builds a new white bubble popup with radius 8. Its two
                // callbacks act on the item at the clicked position.
                MineOtherPopup mineOtherPopup = new MineOtherPopup(getActivity());
                mineOtherPopup.setBubbleBgColor(Color.WHITE);
                mineOtherPopup.setBubbleRadius(8);
                mineOtherPopup.setOnCircleOtherClickListener(new MineOtherPopup.OnMineOtherClickListener() {
                    // Despite the callback's name, this branch routes to the release screen with
                    // the whole item serialized as "data", and then closes the bubble.
                    @Override
                    public void report() {
                        // 编辑
                        DiscoverModel discoverModel = releaseAdapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", discoverModel);
                        routeActivity("/circle/releaseActivity", bundle);
                        mineOtherPopup.dismiss();
                    }

                    @Override
                    public void doNotLike() {
                        showTwoBtnDialog("提示", "确定要删除该动态吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                            @Override
                            public void rightClick() {
                                // 删除
                                String  discoverModel = releaseAdapter.getData().get(position).id;
                                deleteRelease(discoverModel);
                            }

                            @Override
                            public void leftClick() {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        mineOtherPopup.dismiss();
                    }
                });
                // Shows the bubble anchored to the child view that was clicked.
                new XPopup.Builder(mActivity).atView(view).watchView(view).asCustom(mineOtherPopup)
                        .show();

            }
        });
    }

    /**
     * Builds the type-2 list as a two-column staggered grid with no spacing decoration.
     * setMine(true) is called on this adapter before any data arrives.
     */
    private void initWorkAdapter() {
        StaggeredGridLayoutManager manage = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manage);
        if (gridSpacingItemDecoration != null) {
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        }
        workAdapter = new WorkAdapter();
        workAdapter.setMine(true);
        recyclerView.setAdapter(workAdapter);
        workAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PostDataBean postDataBean = workAdapter.getData().get(position);
                // In selection mode a tap toggles the item, recomputes the select-all flag from
                // the new value and redraws the whole list. Outside selection mode the tap opens
                // the poster screen.
                if (workAdapter.isManager) {
                    postDataBean.setSelect(!postDataBean.isSelect());
                    isAll(postDataBean.isSelect());
                    workAdapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the whole current list, the tapped item's id, type 2 and the tapped
                    // index. The cast requires getData to be an ArrayList of Parcelable items.
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) workAdapter.getData());
                    bundle.putString("id", String.valueOf(workAdapter.getData().get(position).getId()));
                    bundle.putInt("type", 2);
                    bundle.putInt("index", position);
                    routeActivity("/home/posters", bundle);
                }
            }
        });
        workAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Only the iv_check child view toggles selection. It has the same effect as
                // tapping the item in selection mode, but it works whether or not selection mode
                // is on.
                dataBean = workAdapter.getData().get(position);
                if (view.getId() == R.id.iv_check) {
                    dataBean.setSelect(!dataBean.isSelect());
                    isAll(dataBean.isSelect());
                    workAdapter.notifyDataSetChanged();
                }

            }

        });
    }

    private void initWorkCollectionAdapter() {
        // Builds the type-3 status-2 list as a plain two-column grid. It removes any spacing
        // decoration and adds none.
        GridLayoutManager manage = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manage);
        if (gridSpacingItemDecoration != null) {
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        }
        collectionWorkAdapter = new CollectionAdapter();
        recyclerView.setAdapter(collectionWorkAdapter);
        collectionWorkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PostDataBean data = collectionWorkAdapter.getData().get(position);
                if (collectionWorkAdapter.isManager) {
                    data.setSelect(!data.isSelect());
                    // Redraws only the tapped cell, whereas the work list redraws every cell on
                    // each toggle.
                    collectionWorkAdapter.notifyItemChanged(position);
                    isAll(data.isSelect());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) collectionWorkAdapter.getData());
                    // The poster screen gets collect_id as its "id" here, where the work list
                    // passes getId.
                    bundle.putString("id", String.valueOf(collectionWorkAdapter.getData().get(position).getCollect_id()));
                    bundle.putInt("type", 2);
                    bundle.putInt("index", position);
                    routeActivity("/home/posters", bundle);
                }
            }
        });
    }

    /**
     * Builds the type-3 status-1 list with the same staggered layout and 5dp spacing as the type-1
     * list. A tap toggles selection in selection mode and otherwise opens circle detail.
     */
    private void initReleaseCollectionAdapter() {
        StaggeredGridLayoutManager manage = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manage);
        manage.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manage);
        //设置间隔
        if (gridSpacingItemDecoration != null) {
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        }

        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtil.dp2px(5f), true);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);

        circleCollectionAdapter = new CircleCollectionAdapter();
        recyclerView.setAdapter(circleCollectionAdapter);
        circleCollectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DiscoverModel discoverModel = circleCollectionAdapter.getData().get(position);
                if (circleCollectionAdapter.isManager) {
                    discoverModel.setSelect(!discoverModel.isSelect());
                    circleCollectionAdapter.notifyItemChanged(position);
                    isAll(discoverModel.isSelect());
                } else {
                    Bundle bundle = new Bundle();
                    // Circle detail is opened with the item's collect_id as "id".
                    String id = "" + discoverModel.collect_id;
                    bundle.putString("id", id);
                    routeActivity("/circle/circleDetail", bundle);
                }
            }
        });
    }

    /**
     * Builds the type-4 status-2 list as a vertical linear list of BrowseBean groups, with item
     * animations turned off.
     */
    private void initFootWorkAdapter() {
        LinearLayoutManager manage = new LinearLayoutManager(getActivity());
        manage.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manage);
        if (gridSpacingItemDecoration != null) {
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        }
        footWorkAdapter = new BrowseDesignAdapter();
        recyclerView.setAdapter(footWorkAdapter);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Builds the type-4 status-1 list as a vertical linear list of BrowseCircleModel groups, with
     * item animations turned off and no spacing.
     */
    private void initFootReleaseAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        //设置间隔
        if (gridSpacingItemDecoration != null) {
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        }
        footCircleAdapter = new BrowseCircleAdapter();
        recyclerView.setAdapter(footCircleAdapter);
        footCircleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The route is opened without a bundle, so the detail screen gets no id from this
                // tap.
                routeActivity("/circle/circleDetail");
            }

        });

    }

    /**
     * Draws the header from AccountManger's cached state alone, with no network call. It runs at
     * setup, on resume while logged out, and after each getUserInfo response.
     */
    public void setUserInfo() {
        if (AccountManger.getInstance().isLogin()) {
            tvUserId.setVisibility(View.VISIBLE);
            tvUserName.setText(AccountManger.getInstance().getUserName());
            // An empty signature shows the fixed prompt text in its place.
            if (StringUtils.isEmpty(AccountManger.getInstance().getUserInfo().signature)) {
                tvUserId.setText("点击编辑您的个人信息");
            } else {
                tvUserId.setText(AccountManger.getInstance().getUserInfo().signature);
            }
            ImageLoader.displayCircle(getActivity(), ivHeader, AccountManger.getInstance().getUserInfo().head_img, R.mipmap.icon_deft_icon);
            // Keeps a copy of the cached invite code in this fragment's field.
            invite_code = AccountManger.getInstance().getUserInfo().invite_code;
        } else {
            // When logged out, the id line and the unread badge are hidden and the name line shows
            // the login prompt.
            tvUserId.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
            tvUserName.setText("请登录/注册");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in: profile and unread count are fetched on every resume. page is reset and
        // the current list is reloaded from page 1.
        if (AccountManger.getInstance().isLogin()) {
            getUserInfo();
            getUnRead();
            page = 1;
            refresh.autoRefresh();
        } else {
            setUserInfo();
        }
    }

    /**
     * 是否读过消息
     */
    private void getUnRead() {
        ProRequest.get(getActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5e4a028c4dcc4")).build().postAsync(new ICallback<MyBaseResponse<UnReadBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<UnReadBean> data) {
                if (data.data != null) {
                    // A count of 0 or less hides the badge, while a count of 3 shows it with the
                    // text "3". A response with no data leaves the badge as it was, and failures
                    // are ignored.
                    if (data.data.msg_num <= 0) {
                        tvNum.setVisibility(View.GONE);
                    } else {
                        tvNum.setVisibility(View.VISIBLE);
                        tvNum.setText("" + data.data.msg_num);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Copy of the invite code, written by setUserInfo and by the getUserInfo callback.
     */
    private String invite_code;

    /**
     * Fetches the profile, stores it in AccountManger and then redraws the header. setUserInfo
     * runs even when the response carries no data, so in that case the header shows the values
     * already cached.
     */
    public void getUserInfo() {
        ProRequest.get(getActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5c78c4772da97")).build().postAsync(new ICallback<MyBaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(MyBaseResponse<UserInfo> data) {
                if (data != null && data.data != null) {
                    invite_code = data.data.invite_code;
                    AccountManger.getInstance().setUserInfo(data.data);

                }
                setUserInfo();
            }

            @Override
            public void onFail(int code, final String msg) {
            }
        });
    }

    /**
     * Left empty; all setup happens in initViewsAndEvents.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * ButterKnife routes clicks on all these ids to this one method, which switches on the view
     * id.
     */
    @OnClick({R.id.iv_message, R.id.iv_setting, R.id.ll_header, R.id.iv_edit, R.id.iv_public, R.id.iv_work, R.id.iv_collection, R.id.iv_foot
            , R.id.iv_two_public, R.id.iv_two_work, R.id.tv_all, R.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Gathers the selected ids of the current list, picked by type and then by status, and
            // asks for confirmation before deleting. Type 1 has no branch here, so the button does
            // nothing on that tab.
            case R.id.tv_drafts_delete:
                if (type == 2) {
                    List<PostDataBean> data = workAdapter.getData();
                    // Appends each selected id followed by a comma. For example, ids 7 and 9 give
                    // "7,9,", and the last comma is cut off when the deletion is confirmed.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelect()) {
                            stringBuilder.append(data.get(i).getId());
                            stringBuilder.append(",");
                        }
                    }
                    // An empty builder means nothing is selected, so the user gets a toast and no
                    // dialog is shown.
                    if (stringBuilder.toString().isEmpty()) {
                        toast("请选择作品");
                        return;
                    }
                    showTwoBtnDialog("提示", "确定要删除选择的内容吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            // The builder is read only when the right button is pressed. The
                            // substring then drops the trailing comma, turning "7,9," into "7,9".
                            String s = stringBuilder.toString();
                            s = s.substring(0, s.length() - 1);
                            deletePosters(s);
                        }

                        @Override
                        public void leftClick() {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                } else if (type == 3) {
                    if (status == 1) {
                        // The collection sub-lists send each item's aid rather than its id or
                        // collect_id.
                        List<String> ids = new ArrayList<>();
                        List<DiscoverModel> data = circleCollectionAdapter.getData();
                        for (int i = 0; i < circleCollectionAdapter.getData().size(); i++) {
                            DiscoverModel postDataBean = data.get(i);
                            if (postDataBean.isSelect()) {
                                ids.add("" + postDataBean.aid);
                            }
                        }
                        if (ids.isEmpty()) {
                            toast("请选择收藏");
                            return;
                        }
                        // Here a comma goes only between ids, so selected aids [4, 8] become "4,8"
                        // with no trimming step.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                stringBuffer.append(ids.get(i));
                            } else {
                                stringBuffer.append(ids.get(i));
                                stringBuffer.append(",");
                            }
                        }
                        showTwoBtnDialog("提示", "确定要删除选择的内容吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                            @Override
                            public void rightClick() {
                                deleteCollection(stringBuffer.toString());
                            }

                            @Override
                            public void leftClick() {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        List<String> ids = new ArrayList<>();
                        List<PostDataBean> data = collectionWorkAdapter.getData();
                        for (int i = 0; i < collectionWorkAdapter.getData().size(); i++) {
                            PostDataBean postDataBean = data.get(i);
                            if (postDataBean.isSelect()) {
                                ids.add("" + postDataBean.getAid());
                            }
                        }
                        if (ids.isEmpty()) {
                            toast("请选择收藏");
                            return;
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                stringBuffer.append(ids.get(i));
                            } else {
                                stringBuffer.append(ids.get(i));
                                stringBuffer.append(",");
                            }
                        }
                        showTwoBtnDialog("提示", "确定要删除选择的内容吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                            @Override
                            public void rightClick() {
                                deleteCollectionWork(stringBuffer.toString());

                            }

                            @Override
                            public void leftClick() {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        collectionWorkAdapter.setManager(llDraftsDelete.getVisibility() == View.VISIBLE);
                    }
                } else if (type == 4) {
                    // Browse items are grouped: each group holds an item list, and selection is
                    // checked on the inner items, so the ids come from every group in order.
                    if (status == 1) {
                        List<String> ids = new ArrayList<>();
                        List<BrowseCircleModel> data = footCircleAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            BrowseCircleModel item = data.get(i);
                            List<DiscoverModel> item1 = item.item;
                            for (int i1 = 0; i1 < item1.size(); i1++) {
                                if (item1.get(i1).isSelect()) {
                                    ids.add("" + item1.get(i1).aid);
                                }
                            }
                        }
                        if (ids.isEmpty()) {
                            toast("请选择足迹");
                            return;
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < ids.size(); i++) {
                            if (ids.size() - 1 == i) {
                                stringBuffer.append(ids.get(i));
                            } else {
                                stringBuffer.append(ids.get(i));
                                stringBuffer.append(",");
                            }
                        }
                        // Both browse sub-lists call the same deleteFootsteps, which picks its
                        // type_type from status when it runs.
                        showTwoBtnDialog("提示", "确定要删除选择的内容吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                            @Override
                            public void rightClick() {
                                deleteFootsteps(stringBuffer.toString());

                            }

                            @Override
                            public void leftClick() {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        List<String> ids = new ArrayList<>();
                        List<BrowseBean> data = footWorkAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            BrowseBean item = data.get(i);
                            List<PostDataBean> item1 = item.getItem();
                            for (int i1 = 0; i1 < item1.size(); i1++) {
                                if (item1.get(i1).isSelect()) {
                                    ids.add("" + item1.get(i1).getAid());
                                }
                            }
                        }
                        if (ids.isEmpty()) {
                            toast("请选择足迹");
                            return;
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < ids.size(); i++) {
                            if (ids.size() - 1 == i) {
                                stringBuffer.append(ids.get(i));
                            } else {
                                stringBuffer.append(ids.get(i));
                                stringBuffer.append(",");
                            }
                        }
                        showTwoBtnDialog("提示", "确定要删除选择的内容吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                            @Override
                            public void rightClick() {
                                deleteFootsteps(stringBuffer.toString());
                            }

                            @Override
                            public void leftClick() {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                    }

                }
                break;
            case R.id.iv_message:
                // Messages need a login; without one the tap opens the login screen.
                if (AccountManger.getInstance().isLogin()) {
                    routeActivity("/mine/message");
                } else {
                    routeActivity("/login/login");
                }
                break;
            case R.id.iv_setting:
                routeActivity("/settings/settings");
                break;
            case R.id.ll_header:
                // The header opens the profile detail when logged in and the login screen
                // otherwise.
                if (AccountManger.getInstance().isLogin()) {
                    routeActivity("/mine/person_detail");
                } else {
                    routeActivity("/login/login");
                }
                break;
            case R.id.iv_edit:
                // Flips the delete bar's visibility, then hands the new visibility to the current
                // adapter as its selection or edit mode, so the bar and the adapter mode change
                // together.
                if (llDraftsDelete.getVisibility() == View.VISIBLE) {
                    llDraftsDelete.setVisibility(View.GONE);
                } else {
                    llDraftsDelete.setVisibility(View.VISIBLE);
                }
                if (type == 2) {
                    // Type 1 has no branch, and its edit icon is hidden, so this toggle never
                    // reaches the release list.
                    workAdapter.setManager(llDraftsDelete.getVisibility() == View.VISIBLE);
                } else if (type == 3) {
                    if (status == 1) {
                        circleCollectionAdapter.setManager(llDraftsDelete.getVisibility() == View.VISIBLE);
                    } else {
                        collectionWorkAdapter.setManager(llDraftsDelete.getVisibility() == View.VISIBLE);
                    }
                } else if (type == 4) {
                    if (status == 1) {
                        footCircleAdapter.setEdit(llDraftsDelete.getVisibility() == View.VISIBLE);
                    } else {
                        footWorkAdapter.setEdit(llDraftsDelete.getVisibility() == View.VISIBLE);
                    }

                }
                break;
            case R.id.iv_public:
                // type is set and the adapter rebuilt before autoRefresh, because the refresh
                // listener reads type and fills whatever adapter the RecyclerView holds at that
                // moment.
                type = 1;
                llTwo.setVisibility(View.GONE);
                initReleaseAdapter();
                page = 1;
                refresh.autoRefresh();
                ivPublic.setImageResource(R.mipmap.ic_public_select);
                ivWork.setImageResource(R.mipmap.ic_mine_work);
                ivCollection.setImageResource(R.mipmap.ic_mine_collection);
                ivFoot.setImageResource(R.mipmap.ic_browsing_deft);
                // Switching to this tab hides both the delete bar and the edit icon, since the
                // type-1 list has no selection mode.
                llDraftsDelete.setVisibility(View.GONE);
                ivEdit.setVisibility(View.GONE);
                break;
            case R.id.iv_work:
                type = 2;
                llTwo.setVisibility(View.GONE);
                initWorkAdapter();
                page = 1;
                refresh.autoRefresh();
                ivPublic.setImageResource(R.mipmap.ic_public_deft);
                ivWork.setImageResource(R.mipmap.ic_mine_work_select);
                ivCollection.setImageResource(R.mipmap.ic_mine_collection);
                ivFoot.setImageResource(R.mipmap.ic_browsing_deft);
                llDraftsDelete.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_collection:
                // The sub-tab row is shown and the current status is kept, so whichever sub-list
                // was picked last under collection or browse opens again here.
                llTwo.setVisibility(View.VISIBLE);
                type = 3;
                if (status == 1) {
                    initReleaseCollectionAdapter();
                    // page is reset in both branches; autoRefresh then runs the loader that
                    // matches the new type and status.
                    page = 1;
                } else {
                    initWorkCollectionAdapter();
                    page = 1;
                }
                refresh.autoRefresh();
                ivPublic.setImageResource(R.mipmap.ic_public_deft);
                ivWork.setImageResource(R.mipmap.ic_mine_work);
                ivCollection.setImageResource(R.mipmap.ic_mine_collection_select);
                ivFoot.setImageResource(R.mipmap.ic_browsing_deft);
                llDraftsDelete.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
                break;
            // Same pattern as the collection tab, using the browse adapters and the browse icon.
            case R.id.iv_foot:
                llTwo.setVisibility(View.VISIBLE);
                type = 4;
                if (status == 1) {
                    initFootReleaseAdapter();
                    page = 1;
                } else {
                    initFootWorkAdapter();
                    page = 1;
                }
                refresh.autoRefresh();
                ivPublic.setImageResource(R.mipmap.ic_public_deft);
                ivWork.setImageResource(R.mipmap.ic_mine_work);
                ivCollection.setImageResource(R.mipmap.ic_mine_collection);
                ivFoot.setImageResource(R.mipmap.ic_browsing_select);
                llDraftsDelete.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_two_public:
                // Sets status and rebuilds the list only when type is 3 or 4. On other types it
                // only updates the sub-tab icons and refreshes the current list.
                status = 1;
                if (type == 3) {
                    initReleaseCollectionAdapter();
                    page = 1;
                } else if (type == 4) {
                    initFootReleaseAdapter();
                    page = 1;
                }

                ivTwoPublic.setImageResource(R.mipmap.ic_original_select);
                ivTwoWork.setImageResource(R.mipmap.ic_official_deft);
                // The bar is hidden, but the rebuilt adapter is not told about any mode change
                // here.
                llDraftsDelete.setVisibility(View.GONE);
                refresh.autoRefresh();

                break;
            case R.id.iv_two_work:
                // Mirror of the other sub-tab, using the PostDataBean-based adapters. The bar is
                // hidden only when a list was rebuilt.
                status = 2;
                if (type == 3) {
                    initWorkCollectionAdapter();
                    page = 1;
                    llDraftsDelete.setVisibility(View.GONE);

                } else if (type == 4) {
                    initFootWorkAdapter();
                    page = 1;
                    llDraftsDelete.setVisibility(View.GONE);
                }
                refresh.autoRefresh();
                ivTwoPublic.setImageResource(R.mipmap.ic_original_deft);
                ivTwoWork.setImageResource(R.mipmap.ic_official_select);

                break;
            case R.id.tv_all:
                // For browse lists, refreshFootsteps reports whether every inner item is selected
                // and refreshFootstepsAll sets them all to the opposite. So a fully selected list
                // is cleared, and any other state selects everything.
                if (type == 4) {
                    boolean b = refreshFootsteps();
                    refreshFootstepsAll(!b);
                    if (status == 1) {
                        footCircleAdapter.notifyDataSetChanged();
                    } else if (status == 2) {
                        footWorkAdapter.notifyDataSetChanged();

                    }
                } else {

                    // Other types flip the stored isAll flag. isAll(boolean) keeps that flag
                    // current after single taps, so select-all followed by one untick and another
                    // tap selects everything again.
                    checkAll(!isAll);
                }
                break;
        }
    }

    /**
     * Loads the user's works. When logged out it only shows the empty view and stops the refresh
     * indicator.
     */
    void loadWorkData() {
        if (!AccountManger.getInstance().isLogin()) {
            workAdapter.setEmptyView(R.layout.layout_emp_work_data);
            finishRefresh(refresh);
            return;
        }
        // Sends page, the cached user id and a page size of 20.
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/63437e0c65911"))
                .addParam("page", page)
                .addParam("user_id", AccountManger.getInstance().getUserInfo().id)
                .addParam("pagesize", 20)
                .build().postAsync(new ICallback<MyBaseResponse<WorkBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<WorkBean> data) {
                // Page 1 replaces the list through addNewData and sets the empty view, later pages
                // append, and a response with no list leaves the adapter unchanged.
                if (data.data != null && data.data.getData() != null) {
                    if (page == 1) {
                        workAdapter.addNewData(data.data.getData());
                        workAdapter.setEmptyView(R.layout.layout_emp_work_data);
                    } else {
                        workAdapter.addData(data.data.getData());
                    }
                }
                finishRefresh(refresh);
            }

            @Override
            public void onFail(int code, String msg) {
                // Page 1 is never lowered below 1; only later pages are stepped back for a retry.
                if (page > 1) page--;
                finishRefresh(refresh);
            }
        });
    }

    /**
     * 动态列表
     */
    public void getSquareList() {
        // Loads the type-1 list. Logged-out users get the empty view and a stopped indicator with
        // no request.
        if (!AccountManger.getInstance().isLogin()) {
            releaseAdapter.setEmptyView(R.layout.layout_emp_release_data);
            finishRefresh(refresh);
            return;
        }

        // This loader calls getAsync where the others call postAsync, and it names the size
        // parameter pageSize.
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/634d127fd1ea5"))
                .addParam("pageSize", 20)
                .addParam("page", page)
                .build().getAsync(new ICallback<MyBaseResponse<DiscoverDataModel>>() {
            @Override
            public void onSuccess(MyBaseResponse<DiscoverDataModel> data) {
                if (data != null && data.data != null) {
                    if (page == 1) {
                        releaseAdapter.setEmptyView(R.layout.layout_emp_release_data);
                        // setList replaces the whole list on page 1; later pages append with
                        // addData.
                        releaseAdapter.setList(data.data.data);
                        refresh.finishRefresh();
                    } else {
                        releaseAdapter.addData(data.data.data);
                    }
                    finishRefresh(refresh);
                } else {
                    finishRefresh(refresh);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (page > 1) page--;
                finishRefresh(refresh);
            }
        });
    }

    /**
     * 我的足迹的接口
     */
    public void loadBrowseRelease() {

        // Loads the type-4 status-1 groups. Unlike most loaders, it finishes the refresh and
        // load-more indicators directly and reports success or failure to them.
        if (!AccountManger.getInstance().isLogin()) {
            footCircleAdapter.setEmptyView(R.layout.layout_emp_collect_data);
            finishRefresh(refresh);
            return;
        }

        // Sends type_type 3, the same value deleteFootsteps sends when status is 1.
        ProRequest.get(getActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5ff4289075e49"))
                .addParam("page", page)
                .addParam("type_type", 3)
                .addParam("pagesize", 20).build().postAsync(new ICallback<MyBaseResponse<List<BrowseCircleModel>>>() {
            @Override
            public void onSuccess(MyBaseResponse<List<BrowseCircleModel>> data) {
                if (data != null && data.data != null) {
                    if (page == 1) {
                        footCircleAdapter.setEmptyView(R.layout.layout_emp_collect_data);
                        footCircleAdapter.setList(data.data);
                        refresh.finishRefresh();
                    } else {
                        // An empty later page marks the end of the list. For example, page 3
                        // returning [] calls finishLoadMoreWithNoMoreData and leaves page at 3.
                        if (data.data != null && !data.data.isEmpty()) {
                            footCircleAdapter.addData(data.data);
                            refresh.finishLoadMore();
                        } else {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A response with no data stops the matching indicator as failed but does not
                    // roll page back.
                    if (page == 1) {
                        refresh.finishRefresh(false);
                    } else {
                        refresh.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure page 1 only stops the refresh; a later page stops load-more and is
                // lowered by 1.
                if (page == 1) {
                    refresh.finishRefresh(false);
                } else {
                    refresh.finishLoadMore(false);
                    page--;
                }
            }
        });

    }

    /**
     * Loads the type-4 status-2 groups from the same endpoint with type_type 1. It sends list_rows
     * rather than pagesize, and page 1 replaces the list through setNewInstance.
     */
    private void loadBrowseWork() {
        if (!AccountManger.getInstance().isLogin()) {
            footWorkAdapter.setEmptyView(R.layout.layout_emp_collect_data);
            finishRefresh(refresh);
            return;
        }

        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/5ff4289075e49"))
                .addParam("page", page)
                .addParam("type_type", 1)
                .addParam("list_rows", 20)
                .build().postAsync(new ICallback<MyBaseResponse<List<BrowseBean>>>() {
            @Override
            public void onSuccess(MyBaseResponse<List<BrowseBean>> data) {
                if (data.data != null) {
                    if (page == 1) {
                        footWorkAdapter.setNewInstance(data.data);
                        footWorkAdapter.setEmptyView(R.layout.layout_emp_collect_data);
                    } else {
                        footWorkAdapter.addData(data.data);
                    }
                }
                finishRefresh(refresh);
            }

            @Override
            public void onFail(int code, String msg) {
                if (page > 1) page--;
                finishRefresh(refresh);
            }
        });
    }


    /**
     * Loads the type-3 status-1 list. Callbacks that arrive while the host activity is finishing
     * are dropped before they touch any view.
     */
    public void getCollectRelease() {
        if (!AccountManger.getInstance().isLogin()) {
            circleCollectionAdapter.setEmptyView(R.layout.layout_emp_collect_data);
            finishRefresh(refresh);
            return;
        }

        ProRequest.get(getActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5d89f2123b6be"))
                .addParam("page", page)
                .addParam("type_type", 3)
                .addParam("pagesize", 20)
                .build().postAsync(new ICallback<MyBaseResponse<DiscoverDataModel>>() {
            @Override
            public void onSuccess(MyBaseResponse<DiscoverDataModel> data) {
                if (getActivity().isFinishing()) {
                    return;
                }
                if (data != null && data.data != null) {
                    if (page == 1) {
                        circleCollectionAdapter.setEmptyView(R.layout.layout_emp_collect_data);
                        // Page 1 replaces the list with addNewData. Later non-empty pages go
                        // through refreshData instead of addData, and an empty later page ends
                        // load-more with no more data.
                        circleCollectionAdapter.addNewData(data.data.data);
                        refresh.finishRefresh();
                    } else {
                        if (data.data.data != null && !data.data.data.isEmpty()) {
                            circleCollectionAdapter.refreshData(data.data.data);

                            refresh.finishLoadMore();
                        } else {

                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    finishRefresh(refresh);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure handling matches loadBrowseRelease: only a later page is lowered by 1.
                if (page == 1) {
                    refresh.finishRefresh(false);
                } else {
                    refresh.finishLoadMore(false);
                    page--;
                }
            }
        });


    }


    /**
     * Loads the type-3 status-2 list from the same endpoint with type_type 1 and list_rows 20. It
     * skips work when the activity is finishing and rolls page back on failure.
     */
    private void loadCollectWork() {
        if (!AccountManger.getInstance().isLogin()) {
            collectionWorkAdapter.setEmptyView(R.layout.layout_emp_collect_data);
            finishRefresh(refresh);
            return;
        }

        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/5d89f2123b6be"))
                .addParam("page", page)
                .addParam("type_type", 1)
                .addParam("list_rows", 20)
                .build().postAsync(new ICallback<MyBaseResponse<CollectionBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<CollectionBean> data) {
                if (getActivity().isFinishing()) {
                    return;
                }
                if (data.data != null && data.data.getData() != null) {
                    if (page == 1) {
                        collectionWorkAdapter.addNewData(data.data.getData());
                        collectionWorkAdapter.setEmptyView(R.layout.layout_emp_collect_data);
                    } else {
                        collectionWorkAdapter.addData(data.data.getData());
                    }
                }
                finishRefresh(refresh);
            }

            @Override
            public void onFail(int code, String msg) {
                if (page > 1) page--;
                finishRefresh(refresh);
            }
        });
    }

    /**
     * Deletes one type-1 item by id. On success it reloads page 1 by calling getSquareList
     * directly, not through autoRefresh; any server message or failure text is shown as a toast.
     */
    void deleteRelease(String id) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/634d168f6b993"))
                .addParam("id", id)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse data) {
                if (data.isSucc()) {
                    toast("删除成功");
                    page = 1;
                    getSquareList();
                } else {
                    toast(data.msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toast(msg);
            }

        });
    }


    /**
     * Deletes the selected works in one request. The progress dialog is shown before the request
     * and dismissed in both callbacks.
     */
    public void deletePosters(String ids) {
        ProgressUtils.showDialog(mActivity, "删除中...");
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/63437d90a77ad"))
                .addParam("poster_id", ids)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Only a result code of 1 hides the bar and leaves selection mode. The list is
                // reloaded whatever the code.
                if (data.code == 1) {
                    llDraftsDelete.setVisibility(View.GONE);
                    workAdapter.setManager(false);
                }

                refresh.autoRefresh();
                ProgressUtils.dissDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                ProgressUtils.dissDialog();
                toast(msg);
            }
        });
    }

    /**
     * Select-all state for types 2 and 3, read by the select-all button and kept current by
     * isAll(boolean).
     */
    private boolean isAll = false;

    /**
     * Stores the flag, writes it into every item of the current type-2 or type-3 list and redraws
     * that list. Type 1 and type 4 change nothing here; browse lists use refreshFootstepsAll.
     */
    public void checkAll(boolean isAll) {
        this.isAll = isAll;
        if (type == 2) {
            List<PostDataBean> data = workAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(isAll);
            }
            workAdapter.notifyDataSetChanged();
        } else if (type == 3) {

            if (status == 1) {
                List<DiscoverModel> data = circleCollectionAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(isAll);
                }
                circleCollectionAdapter.notifyDataSetChanged();
            } else {
                List<PostDataBean> data = collectionWorkAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(isAll);
                }
                collectionWorkAdapter.notifyDataSetChanged();
            }
        } else if (type == 4) {
            if (status == 1) {
            } else {
            }
        }
    }

    /**
     * Called after a single toggle with that item's new value. Any item that differs sets the flag
     * false. If the value is true and every item matches, the end of the scan sets it true. For
     * [true,true,true] after ticking the last item, isAll becomes true; for [true,false,true]
     * after ticking the first, it becomes false. An empty list, or one where every item is now
     * false, leaves the flag as it was.
     */
    private void isAll(boolean isSelected) {
        if (type == 2) {
            List<PostDataBean> data = workAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect() != isSelected) {
                    isAll = false;
                    return;
                } else if (isSelected && i == data.size() - 1) {
                    isAll = true;
                    return;
                }
            }
        } else if (type == 3) {
            if (status == 1) {
                List<DiscoverModel> data = circleCollectionAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect() != isSelected) {
                        isAll = false;
                        return;
                    } else if (isSelected && i == data.size() - 1) {
                        isAll = true;
                        return;
                    }
                }
            } else {
                List<PostDataBean> data = collectionWorkAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect() != isSelected) {
                        isAll = false;
                        return;
                    } else if (isSelected && i == data.size() - 1) {
                        isAll = true;
                        return;
                    }
                }
            }
        }
    }


    /**
     * 删除收藏作品
     */
    public void deleteCollectionWork(String aid) {

        // Removes collected works by a comma-separated aid list, sending type 1 and type_type 1.
        // Success shows a toast and reloads; failures are silent.
        ProRequest.get(getActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5d8a1c18cf048"))
                .addParam("aid", aid)
                .addParam("type", 1)
                .addParam("type_type", 1)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse data) {
                if (data.isSucc()) {
                    toast("删除成功");
                    refresh.autoRefresh();

                } else {
                    toast(data.msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Same endpoint as deleteCollectionWork with type_type 3. Success also leaves selection mode
     * and hides the bar.
     */
    public void deleteCollection(String aid) {

        ProRequest.get(getActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5d8a1c18cf048"))
                .addParam("aid", aid)
                .addParam("type", 1)
                .addParam("type_type", 3)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse data) {
                if (data.isSucc()) {
                    toast("删除成功");
                    refresh.autoRefresh();
                    circleCollectionAdapter.setManager(false);
                    llDraftsDelete.setVisibility(View.GONE);

                } else {
                    toast(data.msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Returns false at the first unselected inner item of the current browse sub-list and true
     * otherwise. An empty list, or groups with no items, also return true, so select-all on an
     * empty list clears rather than selects.
     */
    public boolean refreshFootsteps() {
        // 判断所有是否被选择  确定全选或者取消
        if (status == 1) {
            List<BrowseCircleModel> data = footCircleAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                BrowseCircleModel model = data.get(i);
                List<DiscoverModel> item = model.item;
                for (int j = 0; j < item.size(); j++) {
                    if (!item.get(j).isSelect) {
                        return false;
                    }
                }

            }
            return true;
        } else {
            List<BrowseBean> data = footWorkAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                BrowseBean model = data.get(i);
                List<PostDataBean> item = model.getItem();
                for (int j = 0; j < item.size(); j++) {
                    if (!item.get(j).isSelect()) {
                        return false;
                    }
                }

            }
            return true;
        }
    }

    /**
     * Writes the flag into each group and into each of its inner items. Callers must redraw the
     * adapter afterwards.
     */
    public void refreshFootstepsAll(boolean isAll) {
        if (status == 1) {
            List<BrowseCircleModel> data = footCircleAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                BrowseCircleModel model = data.get(i);
                model.setSelect(isAll);
                List<DiscoverModel> item = model.item;
                for (int j = 0; j < item.size(); j++) {
                    item.get(j).setSelect(isAll);
                }
            }
        } else {
            List<BrowseBean> data = footWorkAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                BrowseBean model = data.get(i);
                model.setSelect(isAll);
                List<PostDataBean> item = model.getItem();
                for (int j = 0; j < item.size(); j++) {
                    item.get(j).setSelect(isAll);
                }
            }
        }
    }

    /**
     * The type_type sent follows status: 1 sends 3 and anything else sends 1, the same values the
     * two browse loaders send.
     */
    public void deleteFootsteps(String aid) {
        ProRequest.get(getActivity()).setUrl(MineRequestApi.getUrl("/api/v1/63462efcaba79"))
                .addParam("aid", aid)
                .addParam("type_type", status == 1 ? 3 : 1)
                .build().postAsync(new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse data) {
                // On success the bar is hidden, the adapter for the current status leaves edit
                // mode and the list reloads. Failures are silent.
                if (data.isSucc()) {
                    toast("删除成功");
                    llDraftsDelete.setVisibility(View.GONE);
                    if (status == 1) {
                        footCircleAdapter.setEdit(false);
                    } else {
                        footWorkAdapter.setEdit(false);
                    }
                    refresh.autoRefresh();
                } else {
                    toast(data.msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
