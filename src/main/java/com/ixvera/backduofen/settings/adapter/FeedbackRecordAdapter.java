/*
 * Binds each feedback record to a list row: body, optional contact and type lines, time, a reply
 * block, the logged-in user's avatar and a photo grid. After the body is laid out, a one-shot
 * layout listener cuts bodies longer than two lines to about two lines of characters and appends
 * an icon whose click restores the full text. Tapping a grid photo opens EnlargePhotoActivity with
 * the tapped index and the record's whole thumb list.
 */
package com.ixvera.backduofen.settings.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.settings.EnlargePhotoActivity;
import com.ixvera.backduofen.settings.R;
import com.ixvera.backduofen.settings.bean.FeedbackRecordBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.widget.NineGridTestLayout;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecordAdapter extends CommonQuickAdapter<FeedbackRecordBean> {

    /**
     * Stored at construction and used to load the expand icon and avatar and to start the photo
     * viewer.
     */
    private Context mContext;

    public FeedbackRecordAdapter(Context context) {
        super(R.layout.item_feedback_record);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedbackRecordBean bean) {
        NineGridTestLayout nineGridLayout = (NineGridTestLayout) holder.findView(R.id.ngv_view);
        // Contact and type rows are hidden when null or empty, so their labels never show alone;
        // the reply block shows only when is_replay is exactly 1.
        holder.setText(R.id.tv_connet, bean.getBody()).
                setText(R.id.tv_phone, "联系方式：" + bean.getContact()).
                setGone(R.id.tv_phone, bean.getContact() == null || bean.getContact().isEmpty()).
                setText(R.id.tv_type, "反馈类型：" + bean.getType()).
                setGone(R.id.tv_type, bean.getType() == null || bean.getType().isEmpty()).
                setText(R.id.tv_time, "反馈时间：" + bean.getCreate_time()).
                setText(R.id.tv_reply_connet, bean.getReplay()).
                setGone(R.id.ll_reply, bean.getIs_replay() != 1);

        TextView textView = holder.getView(R.id.tv_connet);
        textView.setText(bean.getBody());
        // The line count is only known after layout, so truncation waits for the next global
        // layout pass instead of running during binding.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int length = textView.getLineCount();
                if (length > 2) {
                    float lineWidth = textView.getLayout().getLineWidth(0);// 获取第一行的宽度
                    // Average character width is estimated from the first line as its width
                    // divided by (its end offset + 1). Example: a 300px first line ending at
                    // offset 14 gives 300/15 = 20px; a 320px view then fits floor(320/20) = 16,
                    // minus 2 is 14, so 28 characters are kept.
                    float lineCharacterCount = lineWidth / (textView.getLayout().getLineEnd(0) + 1);// 每个字符的长度
                    int nCountPerLine = (int) Math.floor(textView.getWidth() / lineCharacterCount);// 每一行可以放的字符数(取下限)

                    nCountPerLine = nCountPerLine - 2;//收起显示两行,要给展开留出位置

                    String text = bean.getBody();
                    // Clamped to the range 0 to the body length, so a short body or a negative
                    // per-line count cannot make substring throw.
                    String substring = text.substring(0, Math.max(0, Math.min(nCountPerLine * 2, text.length())));
                    StringBuilder stringBuilder = new StringBuilder(substring);
                    // Two spaces are appended; the last one carries both the icon and the click
                    // span, keeping the kept text itself plain.
                    SpannableString spanText = new SpannableString(stringBuilder.toString() + "  ");

                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_feed_back);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    //固定大小,基线对齐
                    spanText.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                            , spanText.length() - 1
                            , spanText.length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //点击事件
                    spanText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Log.e("tag", "onClick: ");
                            // Restores the full body. The listener was already removed, so the
                            // text is not shortened again until the row is bound anew.
                            int length = textView.getLineCount();
                            textView.setText(bean.getBody());
                        }
                    }, spanText.length() - 1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(spanText);
                    //让setSpan生效,必须加
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Removal runs whether or not truncation happened, so each bind shortens the body
                // at most once.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);//要移除监听,否则会一直触发
            }
        });

        ImageView imageView = (ImageView) holder.getView(R.id.iv_head);
        // The avatar is always the current user's, not per record, and is set only when logged in.
        if (AccountManger.getInstance().isLogin()) {
            ImageLoader.displayCircle(mContext, imageView,
                    AccountManger.getInstance().getUserInfo().head_img,
                    R.mipmap.banner_default);
        }
        // The grid is hidden for a null or empty thumb list.
        if (bean.getThumb() == null || bean.getThumb().isEmpty()) {
            nineGridLayout.setVisibility(View.GONE);
        } else {
            nineGridLayout.setUrlList(bean.getThumb());
            nineGridLayout.setVisibility(View.VISIBLE);

            nineGridLayout.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
                @Override
                public void onLoadImgList(int index, List<String> imgs) {
                    Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                    intent.putExtra(EnlargePhotoActivity.EXTRA_ENLARGE_INDEX, index);
                    ArrayList<String> datas = bean.getThumb();
                    intent.putStringArrayListExtra(EnlargePhotoActivity.EXTRA_ENLARGE_PHOTO, datas);
                    // Needed so startActivity works when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
