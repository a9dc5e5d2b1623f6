/*
 * Renders date groups of browsed goods, each holding a nested three-column GoodsListAdapter grid.
 * The selected state is stored on each BrowseGoodsModel.Item, shared by reference with the nested
 * adapter. In edit mode, a tap toggles one item and rebinds the row so its header check updates;
 * the header check selects or clears the whole group. Only the header click posts the goods
 * refresh string on EventBus. Outside edit mode, a tap opens goods detail with the item's
 * collect_id as an int.
 */
package com.ixvera.backduofen.mine.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.bean.GoodsBean;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.BrowseGoodsModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowseGoodsAdapter extends CommonQuickAdapter<BrowseGoodsModel> {

    public boolean isEdit;

    /**
     * Set only through upData.
     */
    private List<GoodsBean> dataBeans;

    public BrowseGoodsAdapter() {
        super(R.layout.item_browse_designe);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseGoodsModel item) {
        helper.setText(R.id.tv_date, item.date);

        ImageView imgSelect = helper.getView(R.id.iv_date);
        if (this.isEdit) {
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            imgSelect.setVisibility(View.GONE);
        }

        // A null or empty item list counts as fully selected here.
        if (isSelectAll(item.item)) {
            imgSelect.setImageResource(R.mipmap.ic_check_selected);
        } else {
            imgSelect.setImageResource(R.mipmap.ic_check_unselected);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        GoodsListAdapter goodsListAdapter = new GoodsListAdapter();
        recyclerView.setItemAnimator(null);
        // The edit flag is passed before the data is set, so the first bind already shows or hides
        // the item checks.
        goodsListAdapter.setEdit(isEdit);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(goodsListAdapter);
        goodsListAdapter.setNewInstance(item.item);

        goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BrowseGoodsModel.Item listBean = goodsListAdapter.getData().get(position);
                if (isEdit) {
                    listBean.setSelect(!listBean.isSelect());
                    goodsListAdapter.notifyItemChanged(position);
                    // Rebinds the outer row so the header icon follows the new selection; no
                    // EventBus message is posted for single-item toggles.
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    Bundle bundle = new Bundle();
                    // collect_id is converted through StringUtils.toInt because the detail route
                    // takes an int goods_id.
                    bundle.putInt("goods_id", StringUtils.toInt(listBean.collect_id));
                    ARouter.getInstance().build("/mascot/goods_detail").with(bundle).navigation();
                }
            }
        });
        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll(item.item)) {
                    setSelectAll(item.item, false);
                } else {
                    setSelectAll(item.item, true);
                    item.setSelect(true);
                }
                notifyItemChanged(helper.getAdapterPosition());
                // Listeners recognise the goods refresh by this exact string.
                EventBus.getDefault().post("刷新商品足迹");
            }
        });
    }

    public boolean isSelectAll(List<BrowseGoodsModel.Item> dataBeanList) {
        if (dataBeanList != null) {
            for (BrowseGoodsModel.Item datum : dataBeanList) {
                if (!datum.isSelect()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setSelectAll(List<BrowseGoodsModel.Item> dataBeanList, boolean isAll) {
        if (dataBeanList != null) {
            for (BrowseGoodsModel.Item datum : dataBeanList) {
                datum.setSelect(isAll);
            }
        }
    }

    public void upData(List<GoodsBean> data) {
        this.dataBeans = data;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which rebuilds their nested adapters with the new
     * edit flag.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
