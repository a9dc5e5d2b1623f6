/*
 * Fills one detail screen through a single show method that is called twice and writes the same
 * four views each time. A failed request, or a reply without data, leaves the values taken from
 * the extras on screen. The notice id is read from the "MSG_ID" int extra.
 */
package com.ixvera.backduofen.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.bean.NoticeMessage;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

/**
 * A notice: its title, time, image and text as the list passed them, then as the server's detail
 * gives them; asking for the detail marks the notice read.
 */
@Route(path = "/mine/message_detail")
public class MessageDetailActivity extends BaseActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    /**
     * Starts as an empty Bundle, so if no extras are handed over, the lookups return null strings
     * and an id of 0 instead of failing.
     */
    private Bundle notice = new Bundle();

    @Override
    protected void getBundleData(Bundle bundle) {
        // Keeps the extras Bundle itself; every value, the id included, is read from it later in
        // initViewsAndEvents.
        notice = bundle;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("消息详情");
        // Drawn before the request is sent, so the screen is not blank while the reply is awaited.
        show(notice.getString("title"), notice.getString("create_time"), notice.getString("thumb"), notice.getString("content"));
        // The id is sent as an int, and a missing "MSG_ID" sends 0.
        ProRequest.get(this).setUrl(MineRequestApi.getUrl(MineRequestApi.URL_NOTICE_DETAIL))
                .addParam("id", notice.getInt("MSG_ID"))
                .build()
                .postAsync(new ICallback<MyBaseResponse<NoticeMessage>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<NoticeMessage> result) {
                        // A reply without data changes nothing on screen.
                        if (result.data != null) {
                            show(result.data.title, result.data.create_time, result.data.thumb, result.data.content);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * Both passes go through this method so they lay out their values the same way; a null title,
     * time or content shows as empty text.
     */
    private void show(String title, String time, String thumb, String content) {
        tvTitle.setText(title);
        tvTime.setText(time);
        tvContent.setText(content);
        // The image is hidden when thumb is null or empty and is loaded only otherwise, so a
        // second call with no thumb also hides an image the first call showed.
        ivThumb.setVisibility(TextUtils.isEmpty(thumb) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(thumb)) {
            Glide.with(ivThumb).load(thumb).into(ivThumb);
        }
    }
}
