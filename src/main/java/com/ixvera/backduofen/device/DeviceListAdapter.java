/*
 * Shows one row per device with its name, status, running count and run time, and embeds in each
 * row a nested DeviceContentAdapter listing that device's poster entries. Each bind builds a fresh
 * nested adapter and a fresh drag and swipe touch helper for the inner RecyclerView, and first
 * detaches the helper stored on that view by an earlier bind. Swipes remove an entry from the
 * device's data list, and drags report the move to onMoveListener before swapping the two entries
 * locally. The popup listener has to be set before rows are bound, because each nested adapter
 * receives it at bind time.
 */
package com.ixvera.backduofen.device;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.backduofen.base.touch.MyItemTouchHelpCallback;
import com.ixvera.backduofen.base.touch.MyItemTouchHelper;
import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.TimerUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class DeviceListAdapter extends CommonQuickAdapter<DeviceListBean.DataBeanX> {
    private final Context context;

    /**
     * Handed to each nested adapter when a row is bound.
     */
    public DeviceContentAdapter.OnPopupClickListener onPopupClickListener;
    /**
     * Replaced on every bind, so it holds only the helper of the most recently bound row.
     */
    private MyItemTouchHelper itemTouchHelper;
    private onMoveListener onMoveListener;

    public void setOnMoveListener(DeviceListAdapter.onMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public DeviceListAdapter(Context context) {
        super(R.layout.item_device);
        this.context = context;

    }

    public void setOnPopupClickListener(DeviceContentAdapter.OnPopupClickListener onPopupClickListener) {
        this.onPopupClickListener = onPopupClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceListBean.DataBeanX masterBean) {
        List<DeviceListBean.DataBeanX.DataBean> data = masterBean.getData();
        // State 2 gives the green running label, dot and text color, and any other state gets the
        // red disconnected style. Run time is hidden only for state 1, so a state such as 3 is
        // styled red but still shows its run time.
        baseViewHolder.setText(R.id.tv_device_name, masterBean.getDevice_name())
                .setText(R.id.tv_run_num, "运行海报(" + masterBean.getRun_number() + ")")
                .setText(R.id.tv_run_time, "已运行" + masterBean.getContinued_time())
                .setText(R.id.tv_state, masterBean.getDevice_state() == 2 ? "运行中" : "断开中")
                .setGone(R.id.tv_run_time, masterBean.getDevice_state() == 1)
                .setTextColorRes(R.id.tv_state, masterBean.getDevice_state() == 2 ? R.color.colorGreen : R.color.color_red)
                .setImageResource(R.id.view_state, masterBean.getDevice_state() == 2 ? R.drawable.shape_green_round : R.drawable.shape_red_round);


        RecyclerView rvContent = baseViewHolder.findView(R.id.recycle_content);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // The row's adapter position at bind time becomes the parent position reported by every
        // menu callback from this row.
        DeviceContentAdapter adapter = new DeviceContentAdapter(context, baseViewHolder.getAdapterPosition(), onPopupClickListener);

        rvContent.setAdapter(adapter);
        if (data != null) {
            adapter.addNewData(data);
        }

        // Row views are recycled, so the inner RecyclerView may still carry the helper from its
        // previous bind; detaching it first leaves only one helper handling touches there. The new
        // helper is stored under the same tag below for the next bind.
        Object oldHelper = rvContent.getTag(R.id.recycle_content);
        if (oldHelper instanceof MyItemTouchHelper) {
            ((MyItemTouchHelper) oldHelper).attachToRecyclerView(null);
        }
        itemTouchHelper = new MyItemTouchHelper(new MyItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public void onSwiped(int position) {
                // The entry is removed from the device's own list and then only that one position
                // is notified to the nested adapter, which keeps the list and the display aligned.
                if (null != data) {
                    //修改本地被删除的
                    data.remove(position);
                    //更新UI
                    adapter.notifyItemRemoved(position);
                }
            }

            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                Log.e("tag", "onMove: " + "从" + srcPosition + "移动到" + targetPosition);

                // Without a move listener the drag is neither reported nor applied locally,
                // although true is still returned.
                if (onMoveListener != null) {
                    // The listener receives the list before the swap, along with the source and
                    // target positions.
                    onMoveListener.onMove(data, srcPosition, targetPosition);
                    // Collections.swap exchanges only the two entries; for example, a move from 0
                    // to 1 on [A, B, C] gives [B, A, C].
                    if (null != data) {
                        //修改本地被移动的
                        Collections.swap(data, srcPosition, targetPosition);
                        adapter.notifyItemMoved(srcPosition, targetPosition);
                    }
                }
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(rvContent);
        rvContent.setTag(R.id.recycle_content, itemTouchHelper);
        itemTouchHelper.setDragEnable(true);


    }

    /**
     * Passes the time value to TimerUtil.getDatePoor for formatting.
     */
    public String getTime(long time) {
        return TimerUtil.getDatePoor(time);
    }

    public interface onMoveListener {
        void onMove(List<DeviceListBean.DataBeanX.DataBean> beanList, int srcPosition, int targetPosition);
    }
}
