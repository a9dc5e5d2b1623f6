/*
 * Shows feedback type titles in a list whose item layout the caller chooses. When the clickable
 * style is turned off, each item's background and text color follow its isSelect flag; otherwise
 * only the title is set.
 */
package com.ixvera.backduofen.settings.adapter;

import android.widget.TextView;

import com.ixvera.backduofen.settings.R;
import com.ixvera.backduofen.settings.bean.FeedbackTypeBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FeedbackTypeAdapter extends CommonQuickAdapter<FeedbackTypeBean> {
    /**
     * The default true is always replaced by the constructor argument.
     */
    private boolean mIsShowCurrent=true;


    /**
     *
     * @param isShowCurrent 是否展示可以点击的样式
     */
    public FeedbackTypeAdapter(int layoutResId,boolean isShowCurrent) {
        super(layoutResId);
        this.mIsShowCurrent=isShowCurrent;
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedbackTypeBean mBean) {
        TextView textView = holder.getView(R.id.tv_title);
        // Prefixing an empty string turns a null title into the text null.
        textView.setText(""+mBean.getTitle());
        if (!mIsShowCurrent){

          // Selected items get the main-color background with white text, others a light
          // background with grey text.
          if (mBean.isSelect()){
            textView.setBackgroundResource(R.drawable.shape_main_22radius);
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            textView.setBackgroundResource(R.drawable.shape_f6f7f9_28);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }}

    }
}
