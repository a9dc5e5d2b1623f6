/*
 * Shows a horizontal row of color swatches and broadcasts the user's choice over the default
 * EventBus as an EventColorBean. A tap on any swatch after the first posts that entry's hex string
 * with -1 as the int color. Position 0 instead opens a dialog with a ColorPickerView, whose live
 * color is echoed as hex text and as a preview fill. Confirming posts the picked int color with an
 * empty name, and the other button only dismisses the dialog.
 */
package com.ixvera.backduofen.design;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.design.adapter.ColorAdapter;
import com.ixvera.backduofen.design.bean.EventColorBean;
import com.ixvera.base.utils.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

public class ColorFragment extends BaseFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_text;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
        ColorAdapter adapter = new ColorAdapter();
        recycle.setAdapter(adapter);
        // The entry at position 0 is never posted; tapping it opens the custom picker. The three
        // hex entries after it are posted exactly as written.
        String[] colors = {"", "#FFFFFF", "#DB0026", "#333333"};
        adapter.addNewData(Arrays.asList(colors));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        // Taps reach this adapter OnClick callback with their position, not the item click
        // listener set above.
        adapter.setOnClick(new ColorAdapter.OnClick() {

            @Override
            public void onClick(int pos) {
                if (pos == 0) {
                    // Gets a centered dialog built from dialog_color_select through the
                    // DialogUtils singleton.
                    Dialog centerDialog = DialogUtils.getInstance().getCenterDialog(mActivity, R.layout.dialog_color_select);
                    TextView tv_color_value = centerDialog.findViewById(R.id.tv_color_value);
                    View view_color = centerDialog.findViewById(R.id.view_color);
                    ColorPickerView colorPickerView = centerDialog.findViewById(R.id.colorPickerView);
                    Button button = centerDialog.findViewById(R.id.btn_left);
                    Button button1 = centerDialog.findViewById(R.id.btn_right);
                    //设置不要透明度
                    colorPickerView.setEnabledAlpha(false);
                    // Each color change updates the label and the preview. Integer.toHexString
                    // adds no prefix or padding, so an opaque 0xFFDB0026 shows as "ffdb0026".
                    colorPickerView.subscribe(new ColorObserver() {
                        @Override
                        public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                            String s = Integer.toHexString(color);
                            tv_color_value.setText("" + s);
                            view_color.setBackgroundColor(color);
                        }
                    });
                    // The initial color, label and preview are set directly, so the dialog opens
                    // showing white before the user touches the picker.
                    colorPickerView.setInitialColor(0xffffffff);
                    tv_color_value.setText("0xFFFFFFFF");
                    view_color.setBackgroundColor(0xffffffff);
                    colorPickerView.reset();
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            centerDialog.dismiss();
                        }
                    });
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("tag", "onClick: " + colorPickerView.getColor());
                            Log.e("tag", "onClick: " + Integer.toHexString(colorPickerView.getColor()));
                            // Posts the picked int with an empty name. The preset branch below
                            // does the reverse: the name carries the color and the int is -1.
                            EventBus.getDefault().post(new EventColorBean("", colorPickerView.getColor()));
                            centerDialog.dismiss();
                        }
                    });
                    centerDialog.show();
                } else {
                    // The data comes from the list added above, so pos 1 posts "#FFFFFF", pos 2
                    // posts "#DB0026" and pos 3 posts "#333333".
                    String data = (String) adapter.getData().get(pos);
                    EventBus.getDefault().post(new EventColorBean(data, -1));
                }
            }
        });
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

}
