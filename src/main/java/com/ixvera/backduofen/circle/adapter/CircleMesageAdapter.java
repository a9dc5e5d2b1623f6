/*
 * Binds a top-level comment row and nests a CommentAdapter for its replies. Each reply list gets
 * the user id given through setUser, so setUser must be called before rows are bound. After
 * layout, the tv_tips view is captured as a bitmap and handed to the nested adapter, which rebinds
 * so its replies can use that bitmap. A "展开剩余N条回复" link appears only when replies exist, count is
 * positive and at most two replies are loaded.
 */
package com.ixvera.backduofen.circle.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.CommentBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 我的圈子消息
 */
public class CircleMesageAdapter extends CommonQuickAdapter<CommentBean> {
    /**
     * Id compared against each reply's user_id to decide which replies are marked as written by
     * the author.
     */
    private String user;

    public void setUser(String user) {
        this.user = user;
    }

    public CircleMesageAdapter() {
        super(R.layout.item_circle_message);
        addChildClickViewIds(R.id.tv_count);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBean item) {
        CircleImageView civUser = helper.getView(R.id.civ_user);
        Glide.with(civUser).load(item.head_img).into(civUser);
        helper.setText(R.id.tv_name, item.user_nickname)
                .setText(R.id.tv_comment, item.content)
                .setText(R.id.tv_time, item.createtime + " " + item.position);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // With no replies, the nested list, the expand link and the reply container are all
        // hidden.
        if (item.children == null || item.children.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            helper.setGone(R.id.tv_count, true);
            helper.setGone(R.id.ll_content, true);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            helper.setGone(R.id.ll_content, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A fresh CommentAdapter per bind carries the current user id into the reply rows.
            CommentAdapter commentAdapter = new CommentAdapter(user);
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.setList(item.children);
            if (item.children != null && !item.children.isEmpty()) {
                TextView tv_tips = helper.getView(R.id.tv_tips);
                // The capture is posted so that it runs after tv_tips has been laid out;
                // setDrawingCache then refreshes the replies so the bitmap is drawn in them.
                tv_tips.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_tips.setDrawingCacheEnabled(true);
                        tv_tips.buildDrawingCache();
                        Bitmap drawingCache = tv_tips.getDrawingCache();
                        commentAdapter.setDrawingCache(drawingCache);
                    }
                });
            }
            // The expand link is shown only when count is positive and at most two replies are
            // loaded, for example count 5 with 2 loaded gives "展开剩余5条回复".
            if (item.count > 0) {
                if (commentAdapter.getData().size() > 2) {
                    helper.setGone(R.id.tv_count, true);
                } else {
                    helper.setText(R.id.tv_count, "展开剩余" + item.count + "条回复")
                            .setGone(R.id.tv_count, false);
                }
            } else {
                helper.setGone(R.id.tv_count, true);
            }
        }
    }
}
