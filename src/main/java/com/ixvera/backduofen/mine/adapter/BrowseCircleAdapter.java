/*
 * Renders one row per date group of browsed circle posts, each holding a nested two-column
 * staggered grid driven by CircleCollectionAdapter. Selection lives in the DiscoverModel isSelect
 * flags, which this adapter and the nested one share by reference. In edit mode, tapping a post
 * toggles it, and the row's check box selects or clears the whole group. Each change rebinds the
 * row and posts a string on EventBus so a listener can refresh. Outside edit mode, a tap opens the
 * circle detail screen by collect_id.
 */
package com.ixvera.backduofen.mine.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.bean.DiscoverModel;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.BrowseCircleModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowseCircleAdapter extends CommonQuickAdapter<BrowseCircleModel> {

    /**
     * Read by convert and by the click handlers at tap time; change it through setEdit so every
     * row rebinds.
     */
    public boolean isEdit;

    /**
     * A single decoration instance is shared by every nested grid.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    private List<DiscoverModel> dataBeans;

    public BrowseCircleAdapter() {
        super(R.layout.item_browse_designe);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseCircleModel item) {

        ImageView imgSelect = helper.getView(R.id.iv_date);
        helper.setText(R.id.tv_date, item.date);

        if (this.isEdit) {
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            imgSelect.setVisibility(View.GONE);
        }
        // isSelectAll returns true for a null or empty group, so such a group shows the selected
        // icon.
        if (isSelectAll(item.item)) {
            imgSelect.setImageResource(R.mipmap.ic_check_selected);
        } else {
            imgSelect.setImageResource(R.mipmap.ic_check_unselected);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setItemAnimator(null);

        // Each row owns its own RecyclerView, so each bind gets a fresh two-column vertical
        // staggered layout.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        if (gridSpacingItemDecoration == null) {
            gridSpacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtil.dp2px(5), true);
        }
        // A recycled row keeps its RecyclerView, and adding the same decoration again would stack
        // another 5dp of spacing; removing it first keeps exactly one.
        recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);

        // A new nested adapter is created per bind, but it wraps the same item list, so selection
        // toggles persist in the models.
        CircleCollectionAdapter circleCollectionAdapter = new CircleCollectionAdapter();
        recyclerView.setAdapter(circleCollectionAdapter);
        dataBeans = item.item;
        circleCollectionAdapter.setNewInstance(item.item);
        circleCollectionAdapter.setManager(isEdit);
        circleCollectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DiscoverModel dataBean = circleCollectionAdapter.getData().get(position);
                if (isEdit) {
                    dataBean.setSelect(!dataBean.isSelect());
                    circleCollectionAdapter.notifyItemChanged(position);
                    // Rebinding the outer row lets its header icon reflect whether all posts in
                    // the group are now selected.
                    notifyItemChanged(helper.getAdapterPosition());
                    // Listeners match on this exact string, so it must stay identical to the one
                    // they subscribe for.
                    EventBus.getDefault().post("刷新圈子足迹");
                } else {
                    Bundle bundle = new Bundle();
                    // collect_id is concatenated with an empty string to pass it as a String
                    // extra.
                    bundle.putString("id", dataBean.collect_id + "");
                    ARouter.getInstance().build("/circle/circleDetail").with(bundle).navigation();
                }

            }

        });

        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 2 of 3 posts selected is not all selected, so the click selects all
                // three and the header turns checked.
                if (isSelectAll(item.item)) {
                    setSelectAll(item.item, false);
                } else {
                    setSelectAll(item.item, true);
                    // Only the selecting branch sets the group's own flag; clearing leaves it as
                    // it was.
                    item.setSelect(true);
                }
                notifyItemChanged(helper.getAdapterPosition());
                EventBus.getDefault().post("刷新圈子足迹");
            }
        });
    }

    /**
     * Stops at the first unselected entry; null or empty lists count as fully selected.
     */
    public boolean isSelectAll(List<DiscoverModel> dataBeanList) {
        if (dataBeanList != null) {
            for (DiscoverModel datum : dataBeanList) {
                if (!datum.isSelect) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setSelectAll(List<DiscoverModel> dataBeanList, boolean isAll) {
        if (dataBeanList != null) {
            for (DiscoverModel datum : dataBeanList) {
                datum.setSelect(isAll);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which rebuilds the nested adapters with the new
     * mode.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void upData(List<DiscoverModel> data) {
        this.dataBeans = data;
    }
}
