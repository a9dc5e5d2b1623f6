package com.ixvera.backduofen.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.bean.MessageBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.List;

@Route(path = "/mine/message")
public class AllMessageActivity extends BaseActivity {
	@BindView(R2.id.tv_order_time)
	TextView tvOrderTime;
	@BindView(R2.id.tv_order_content)
	TextView tvOrderContent;
	@BindView(R2.id.tv_notice_time)
	TextView tvNoticeTime;
	@BindView(R2.id.tv_notice_content)
	TextView tvNoticeContent;
	@BindView(R2.id.tv_comment_time)
	TextView tvCommentTime;
	@BindView(R2.id.tv_comment_content)
	TextView tvCommentContent;
	@BindView(R2.id.tv_at_time)
	TextView tvAtTime;
	@BindView(R2.id.tv_at_content)
	TextView tvAtContent;
	@BindView(R2.id.tv_num_notice)
	TextView tvNumNotice;
	@BindView(R2.id.tv_num_order)
	TextView tvNumOrder;
	@BindView(R2.id.tv_num_comment)
	TextView tvNumComment;
	@BindView(R2.id.tv_num_at)
	TextView tvNumAt;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_all_message;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		initTitle("我的消息");
		loadData();
	}

	/**
	 * Runs when the activity comes back after being stopped, for example after returning from a
	 * message screen. This keeps the previews and badges current.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}

	/**
	 * Writes only the notice and comment rows. response.data and its message list must not be
	 * null.
	 */
	void loadData() {
		ProRequest.get(this)
				.setUrl(MineRequestApi.getUrl("/api/v1/5d67ac9454d53"))
				.build()
				.getAsync(new ICallback<MyBaseResponse<MessageBean>>() {
					@Override
					public void onSuccess(MyBaseResponse<MessageBean> response) {
						if (response.isSucc()) {
							MessageBean data = response.data;
							MessageBean.Article article = data.article;
							// The article block fills the notice row first. A later msg_type 1
							// entry overwrites it.
							if (article != null) {
								if (article.new_msg.isEmpty()) {
									tvNoticeContent.setVisibility(View.GONE);
									tvNoticeTime.setVisibility(View.GONE);
								} else {
									List<MessageBean.NewMsg> new_msg = article.new_msg;
									tvNoticeContent.setVisibility(View.VISIBLE);
									tvNoticeTime.setVisibility(View.VISIBLE);
									// Only the first new_msg entry is previewed.
									MessageBean.NewMsg newMsg = new_msg.get(0);
									tvNoticeContent.setText(newMsg.title);
									tvNoticeTime.setText(newMsg.new_create_time);

									Integer res = newMsg.num;
									// The badge shows only when num is non-null and above 0. For
									// example, num 3 shows "3", and num 0 hides the badge.
									if (res != null && res > 0) {
										tvNumNotice.setVisibility(View.VISIBLE);
										tvNumNotice.setText(String.valueOf(res));
									} else {
										tvNumNotice.setVisibility(View.GONE);
									}
								}
							} else {
								tvNoticeContent.setVisibility(View.GONE);
								tvNoticeTime.setVisibility(View.GONE);
							}


							List<MessageBean.Message> message = data.message;
							// Entries are applied in list order, so a later entry of the same type
							// wins.
							for (int i = 0; i < message.size(); i++) {
								MessageBean.Message message1 = message.get(i);
								// Only types 1 and 3 update rows. Any other msg_type is skipped.
								if (message1.msg_type == 1) {//通知
									List<MessageBean.NewMsg> new_msg = message1.new_msg;
									if (new_msg.isEmpty()) {
										tvNoticeContent.setVisibility(View.GONE);
										tvNoticeTime.setVisibility(View.GONE);
										tvNumNotice.setVisibility(View.GONE);
									} else {
										tvNoticeContent.setVisibility(View.VISIBLE);
										tvNoticeTime.setVisibility(View.VISIBLE);
										MessageBean.NewMsg newMsg = new_msg.get(0);
										tvNoticeContent.setText(newMsg.title);
										tvNoticeTime.setText(newMsg.new_create_time);

										Integer res = newMsg.num;
										if (res != null && res > 0) {
											tvNumNotice.setVisibility(View.VISIBLE);
											tvNumNotice.setText(String.valueOf(res));
										} else {
											tvNumNotice.setVisibility(View.GONE);
										}
									}
								} else if (message1.msg_type == 3) {//评论
									List<MessageBean.NewMsg> new_msg = message1.new_msg;
									if (new_msg.isEmpty()) {
										tvCommentContent.setVisibility(View.GONE);
										tvCommentTime.setVisibility(View.GONE);
										tvNumComment.setVisibility(View.GONE);
									} else {
										tvCommentContent.setVisibility(View.VISIBLE);
										tvCommentTime.setVisibility(View.VISIBLE);
										MessageBean.NewMsg newMsg = new_msg.get(0);
										tvCommentTime.setText(newMsg.new_create_time);
										tvCommentContent.setText(newMsg.title);

										Integer res = newMsg.num;
										if (res != null && res > 0) {
											tvNumComment.setVisibility(View.VISIBLE);
											tvNumComment.setText(String.valueOf(res));
										} else {
											tvNumComment.setVisibility(View.GONE);
										}
									}
								}
							}
						}
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {

					}
				});
	}

	@OnClick({R2.id.rl_back, R2.id.ll_notice, R2.id.ll_order, R2.id.ll_comment, R2.id.ll_at})
	public void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.rl_back) {
			finish();
		} else if (id == R.id.ll_notice) {
			openActivity(NoticeMessageActivity.class);
		} else if (id == R.id.ll_order) {
			openActivity(OrderMessageActivity.class);
		} else if (id == R.id.ll_comment) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			// The comment row and the @ row open the same screen and are told apart by type 0 or
			// 1.
			openActivity(CommentMessageActivity.class, bundle);
		} else if (id == R.id.ll_at) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			openActivity(CommentMessageActivity.class, bundle);
		}
	}
}
