/*
 * Formats reply rows as styled text. Replies whose user_id equals the id given to the constructor
 * read "nickname   (作者) :  content", with the author marker replaced by the bitmap from
 * setDrawingCache once one is set. Other replies read "回复 nickname : content". In both forms the
 * leading name part is bold and colored #313D42.
 */
package com.ixvera.backduofen.circle.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.CommentChildrenModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 底部点击评论  适配器
 */
public class CommentAdapter extends CommonQuickAdapter<CommentChildrenModel> {
    private String user;
    /**
     * Bitmap captured by CircleMesageAdapter; while it is null, author replies show the plain
     * "(作者)" text.
     */
    private Bitmap drawingCache;

    public CommentAdapter(String user) {
        super(R.layout.item_circle_comment);
        this.user = user;
    }

    public void setDrawingCache(Bitmap drawingCache) {
        this.drawingCache = drawingCache;
        // Every row is rebound so author replies pick up the new bitmap.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentChildrenModel item) {
        CircleImageView civUser = helper.getView(R.id.civ_user);
        Glide.with(civUser).load(item.head_img).into(civUser);

        // The image span is built with the activity that AppManager reports as current.
        AppCompatActivity activity = AppManager.getAppManager().currentActivity();

        if (item.user_id.equals(user)) {
            String str = item.user_nickname + "   (作者) :  " + item.content;
            // The span starts at the third space after the name and covers five characters, the
            // space plus "(作者)"; for the nickname "abc" that is indices 5 to 10 of "abc   (作者) :
            // hi".
            int author_start = item.user_nickname.length() + 2;
            SpannableString spannableString = new SpannableString(str);
            if (drawingCache != null) {
                ImageSpan imageSpan = new ImageSpan(activity, drawingCache);
                spannableString.setSpan(imageSpan, author_start,
                        author_start + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor("#313D42"));
            // Only the nickname itself is colored and bolded, not the author marker.
            spannableString.setSpan(textColorSpan, 0, item.user_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, item.user_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_comment, spannableString)
                    .setText(R.id.tv_time, item.createtime + "  " + item.position);
        } else {
            String huifu = "回复 ";
            String str = huifu + item.user_nickname + " : " + item.content;
            // The styled range runs from 0 to the end of the name and includes "回复 "; for the
            // nickname "abc" that is 0 to 6.
            int b_start = huifu.length();
            int b_end = b_start + item.user_nickname.length();
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor("#313D42"));
            spannableString.setSpan(textColorSpan, 0, b_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, b_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_comment, spannableString)
                    .setText(R.id.tv_time, item.createtime + "  " + item.position);
        }
    }
}
