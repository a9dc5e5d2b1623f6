/*
 * Renders date groups of browsed posters, each with a nested three-column grid backed by
 * BrowseOtherAdapter. Selection state is the isSelect flag on each PostDataBean, shared with the
 * nested adapter by reference. In edit mode, taps toggle single posters and the row's check box
 * toggles the whole group; both rebind the row and post a refresh string on EventBus. Outside edit
 * mode, a tap opens the poster viewer with the whole group's list and the tapped index.
 */
package com.ixvera.backduofen.mine.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.BrowseBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowseDesignAdapter extends CommonQuickAdapter<BrowseBean> {

    public boolean isEdit;

    /**
     * A single decoration instance is shared by all nested grids.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    public BrowseDesignAdapter() {
        super(R.layout.item_browse_designe);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseBean item) {
        BrowseBean dataBean = item;
        helper.setText(R.id.tv_date, dataBean.getDate());

        ImageView imgSelect = helper.getView(R.id.iv_date);
        if (this.isEdit) {
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            imgSelect.setVisibility(View.GONE);
        }
        if (isSelectAll(item.getItem())) {
            imgSelect.setImageResource(R.mipmap.ic_check_selected);
        } else {
            imgSelect.setImageResource(R.mipmap.ic_check_unselected);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setItemAnimator(null);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        BrowseOtherAdapter collectionAdapter = new BrowseOtherAdapter();
        recyclerView.setLayoutManager(gridLayoutManager);
        // The first bind only adds the new decoration. Later binds remove it first, so a recycled
        // RecyclerView never carries it twice and never gets doubled spacing.
        if (gridSpacingItemDecoration == null) {
            gridSpacingItemDecoration = new GridSpacingItemDecoration(3, DensityUtil.dp2px(5), true);
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        } else {
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }

        recyclerView.setAdapter(collectionAdapter);
        collectionAdapter.setNewInstance(item.getItem());
        collectionAdapter.setManager(isEdit);
        collectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PostDataBean dataBean = collectionAdapter.getData().get(position);
                if (isEdit) {
                    dataBean.setSelect(!dataBean.isSelect());
                    collectionAdapter.notifyItemChanged(position);
                    // Looks up the row by its model rather than the holder position, so it still
                    // finds the row after the list shifts.
                    notifyItemChanged(getItemPosition(item));
                    EventBus.getDefault().post("刷新足迹");
                } else {
                    Bundle bundle = new Bundle();
                    List<PostDataBean> listdata = collectionAdapter.getData();

                    // The cast needs the adapter's list to be an ArrayList of Parcelable items;
                    // any other List type throws ClassCastException here.
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) listdata);
                    bundle.putString("id", String.valueOf(listdata.get(position).getPoster_id()));
                    bundle.putString("title", listdata.get(position).getCollect_title());
                    // The viewer gets the full list plus this index so it can open on the tapped
                    // poster. Example: tapping the third cell passes index 2.
                    bundle.putInt("index", position);

                    ARouter.getInstance().build("/home/posters").with(bundle).navigation();
                }

            }
        });

        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With all posters selected the click clears them; otherwise it selects every one
                // and marks the group itself.
                if (isSelectAll(item.getItem())) {
                    setSelectAll(item.getItem(), false);
                } else {
                    setSelectAll(item.getItem(), true);
                    item.setSelect(true);
                }
                notifyItemChanged(helper.getAdapterPosition());
                // Header changes post the same string as single-item toggles, so one listener
                // handles both.
                EventBus.getDefault().post("刷新足迹");
            }
        });
    }

    /**
     * Returns true for a null or empty list, which shows the header as checked.
     */
    public boolean isSelectAll(List<PostDataBean> dataBeanList) {
        if (dataBeanList != null) {
            for (PostDataBean datum : dataBeanList) {
                if (!datum.isSelect()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setSelectAll(List<PostDataBean> dataBeanList, boolean isAll) {
        if (dataBeanList != null) {
            for (PostDataBean datum : dataBeanList) {
                datum.setSelect(isAll);
            }
        }
    }

    /**
     * Rebinding all rows pushes the new mode into each nested adapter via setManager.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
