/*
 * Binds the poster entries of one device row into a nested list and offers a three-item bubble
 * menu on each entry. Each row shows the entry's name and cover image, and the overflow icon opens
 * the menu built by showPoPu. A menu choice goes to the OnPopupClickListener given at
 * construction, together with the entry, its position in this list and the fixed position of the
 * enclosing device row, so the host can find the entry in both lists.
 */
package com.ixvera.backduofen.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.base.popu.BubblePopupView;
import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceContentAdapter extends CommonQuickAdapter<DeviceListBean.DataBeanX.DataBean> {
    /**
     * Used to load the drawables for the menu icons.
     */
    private final Context context;
    /**
     * Position of the enclosing device row. It is captured once when the adapter is built and
     * reported unchanged with every menu callback.
     */
    private final int parentPosition;

    private OnPopupClickListener onPopupClickListener;

    public DeviceContentAdapter(Context context, int position, OnPopupClickListener onPopupClickListener) {
        super(R.layout.item_device_content);
        this.context = context;
        this.onPopupClickListener = onPopupClickListener;
        this.parentPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceListBean.DataBeanX.DataBean masterBean) {
        baseViewHolder.setText(R.id.tv_title, masterBean.getPosters_name());
        RadiusImageView imageView = baseViewHolder.getView(R.id.iv_radius);
        // The cover is center-cropped, and the same default banner image shows while loading and
        // when loading fails.
        Glide.with(imageView)
                .load(masterBean.getPosters_cover())
                .centerCrop()
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);

        ImageView change = baseViewHolder.getView(R.id.iv_change);
        ImageView other = baseViewHolder.getView(R.id.iv_other);
        // The play marker is hidden only for entries whose type is 1; every other type shows it.
        baseViewHolder.setGone(R.id.iv_play, masterBean.getPosters_type() == 1);

        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than at bind time, so it reflects any
                // moves or removals made since the row was bound.
                showPoPu(view, baseViewHolder.getAdapterPosition(), masterBean);
            }
        });

    }

    public void showPoPu(View view, int adapterPosition, DeviceListBean.DataBeanX.DataBean dataBean) {
        BubblePopupView.PopupListListener popupListListener;
        // Labels and icons are kept in two parallel lists, and the index of each pair is the
        // position the popup reports back, so adding or reordering an entry here must be matched
        // in the switch below.
        List<String> listText = new ArrayList<>();
        List<Drawable> listTextIcon = new ArrayList<>();
        listText.add("预览");
        listTextIcon.add(context.getDrawable(R.mipmap.icon_preview_pop));

        listText.add("替换");
        listTextIcon.add(context.getDrawable(R.mipmap.icon_change_pop));

        listText.add("删除");
        listTextIcon.add(context.getDrawable(R.mipmap.icon_delete_pop));
        popupListListener = new BubblePopupView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // Returning true lets the popup open for every entry.
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // Positions 0, 1 and 2 follow the order in which the three labels were added above
                // and go to the preview, replace and delete callbacks; any other position does
                // nothing.
                switch (position) {
                    case 0:
                        onPopupClickListener.onPreviewListener(dataBean, adapterPosition, parentPosition);
                        break;
                    case 1:
                        onPopupClickListener.onReplaceListener(dataBean, adapterPosition, parentPosition);
                        break;
                    case 2:
                        onPopupClickListener.onDeleteListener(dataBean, adapterPosition, parentPosition);
                        break;
                }
            }
        };

        BubblePopupView popupView = new BubblePopupView(getContext());
        popupView.setTextPadding(20, 37, 20, 37);
        popupView.setShowTouchLocation(false);
        popupView.setmReversalHeight(140);

        popupView.showPopupListWindow(view, adapterPosition, 0, 150, listText, listTextIcon,
                popupListListener);
    }

    /**
     * Implemented by the host to act on menu choices: position is the entry within the nested list
     * and parentPosition is the device row it belongs to.
     */
    public interface OnPopupClickListener {
        void onPreviewListener(DeviceListBean.DataBeanX.DataBean dataBeanX, int position, int parentPosition);

        void onReplaceListener(DeviceListBean.DataBeanX.DataBean dataBeanX, int position, int parentPosition);

        void onDeleteListener(DeviceListBean.DataBeanX.DataBean dataBeanX, int position, int parentPosition);
    }
}
