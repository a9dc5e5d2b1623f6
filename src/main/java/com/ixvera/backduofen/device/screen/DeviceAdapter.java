/*
 * Binds each device record into a list row: name, run count, running time, a coloured state label
 * and dot, a full marker and a selection tick. Rows are redrawn from the item's current fields
 * each time, so changing isSelect and refreshing the row updates the tick.
 */
package com.ixvera.backduofen.device.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.TimerUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DeviceAdapter extends CommonQuickAdapter<DeviceBean.DataBean> {
    public DeviceAdapter() {
        super(R.layout.item_device_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean.DataBean item) {
        // Only state 2 counts as running, with green text and dot; every other value is shown as
        // disconnected in red. The run-time text is hidden only for state 1, so a value such as 0
        // or 3 still shows it.
        helper.setText(R.id.tv_device_name, item.getDevice_name())
                .setText(R.id.tv_run_num, "运行海报(" + item.getRun_number() + ")")
                .setText(R.id.tv_run_time, "已运行" + item.getContinued_time())
                .setText(R.id.tv_state, item.getDevice_state() == 2 ? "运行中" : "断开中")
                .setGone(R.id.tv_run_time, item.getDevice_state() == 1)
                .setTextColorRes(R.id.tv_state, item.getDevice_state() == 2 ? R.color.colorGreen : R.color.color_red)
                .setImageResource(R.id.view_state, item.getDevice_state() == 2 ? R.drawable.shape_green_round : R.drawable.shape_red_round);
        TextView tv_device_full = helper.getView(R.id.tv_device_full);
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        if (item.getIs_full() != 0) {
            tv_device_full.setVisibility(View.VISIBLE);
            ll_content.setBackgroundResource(R.drawable.shape_dcdcdc_8);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not
            // the device is full.
            tv_device_full.setVisibility(View.INVISIBLE);
            ll_content.setBackgroundResource(R.drawable.shape_gray_8);
        }
        ImageView ivSelect = helper.getView(R.id.iv_select);
        if (item.isSelect()) {
            ivSelect.setImageResource(R.mipmap.icon_select_true);
        } else {
            ivSelect.setImageResource(R.mipmap.icon_select_false);
        }
    }

    /**
     * Hands the formatting of a time value to TimerUtil.getDatePoor; convert does not use it.
     */
    public String getTime(int time) {
        return TimerUtil.getDatePoor(time);
    }
}
