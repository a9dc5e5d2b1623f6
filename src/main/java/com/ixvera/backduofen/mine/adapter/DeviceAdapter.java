/*
 * Binds device rows with a name, an address, and a state text, colour and dot that all come from
 * device_state. Taps on the name and on the binding button are passed, with the row position and
 * item, to an OnChangeNameClick callback.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.DeviceDataBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DeviceAdapter extends CommonQuickAdapter<DeviceDataBean.DataBean> {
    public OnChangeNameClick onChangeNameClick;

    public void setOnChangeNameClick(OnChangeNameClick onChangeNameClick) {
        this.onChangeNameClick = onChangeNameClick;
    }

    public DeviceAdapter() {
        super(R.layout.item_mine_device);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceDataBean.DataBean item) {
        // State 2 counts as running and shows "运行中" in green text with a green dot; any other
        // value shows "断开中" in red with a red dot.
        holder.setText(R.id.tv_name, item.getDevice_name())
                .setText(R.id.tv_city, item.getDevice_address())
                .setText(R.id.tv_state, item.getDevice_state() == 2 ? "运行中" : "断开中")
                .setTextColorRes(R.id.tv_state, item.getDevice_state() == 2 ? R.color.colorGreen : R.color.color_red)
                .setImageResource(R.id.view_state, item.getDevice_state() == 2 ? R.drawable.shape_green_round : R.drawable.shape_red_round);

        TextView name = holder.getView(R.id.tv_name);
        TextView unbind = holder.getView(R.id.tv_binding);
        // Listeners are attached only when a callback is already set at bind time, so set it
        // before the data is bound or rebind afterwards.
        if(onChangeNameClick!=null){
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reflects moves since the
                    // bind; it returns RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    onChangeNameClick.onChangeNameClick(holder.getAdapterPosition(),item);
                }
            });
            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChangeNameClick.onUnboundClick(holder.getAdapterPosition(),item);
                }
            });
        }
    }

    /**
     * onChangeNameClick receives taps on the name, and onUnboundClick receives taps on tv_binding.
     */
    public interface OnChangeNameClick{
        void onChangeNameClick(int position,DeviceDataBean.DataBean item);

        void onUnboundClick(int position,DeviceDataBean.DataBean item);
    }
}
