/*
 * Binds followed-user rows with a nickname, a round avatar and a follow button whose style and
 * label depend on is_follow. Taps on the button go to an optional OnChildClick with the user id
 * and the current follow state. The adapter does not change that state itself.
 */
package com.ixvera.backduofen.mine.adapter;

import android.graphics.Color;
import android.view.View;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.FollowUserBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.widget.CircleImageView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FollowUserAdapter extends CommonQuickAdapter<FollowUserBean> {

    public FollowUserAdapter() {
        super(R.layout.item_follow_user);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowUserBean item) {
        holder.setText(R.id.tv_name, item.getUser_nickname());
        CircleImageView civCover = (CircleImageView) holder.getView(R.id.iv_cover);
        ImageLoader.loadNetImage(getContext(), item.getHead_img(), R.mipmap.banner_default, R.mipmap.banner_default, civCover);
        // is_follow == 1 gets the grey "关注" style, and any other value gets the main-colour "互相关注"
        // style. Both branches set background, colour and text, so a recycled row does not keep
        // its old look.
        if(item.getIs_follow()==1){
            holder.setBackgroundResource(R.id.tv_unFollow, R.drawable.shape_main_14radius_2d2f39)
                    .setTextColor(R.id.tv_unFollow, Color.parseColor("#ff666666"))
                    .setText(R.id.tv_unFollow, "关注");

        }else {
            holder.setBackgroundResource(R.id.tv_unFollow, R.drawable.shape_main_14radius)
                    .setTextColor(R.id.tv_unFollow, Color.parseColor("#ffffff"))
                    .setText(R.id.tv_unFollow, "互相关注");
        }
        // Each bind replaces the previous listener. onChildClick is checked at click time, so a
        // callback set after binding still receives taps.
        holder.getView(R.id.tv_unFollow).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onChildClick != null) {
                    onChildClick.focus(item.getId(), item.getIs_follow());
                }
            }
        });

    }
    /**
     * Optional; while it is null, button taps do nothing.
     */
    private OnChildClick onChildClick;
    public interface OnChildClick {
        void focus(String id,int type);
    }

    public void setOnChildClick(OnChildClick onChildClick) {
        this.onChildClick = onChildClick;
    }

}
