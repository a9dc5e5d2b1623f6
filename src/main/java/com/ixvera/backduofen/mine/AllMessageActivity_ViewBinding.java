/*
 * Binds AllMessageActivity to its layout. The constructor looks up twelve TextViews and stores
 * them in the activity's fields. It then puts a debounced click listener on five views, the back
 * button and the notice, order, comment and at rows, and each listener forwards the clicked view
 * to target.onViewClicked. The five views are kept here so that unbind can detach their listeners
 * after it clears the activity's fields. Binding must happen after the layout is set, and unbind
 * may run only once.
 */
package com.ixvera.backduofen.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllMessageActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which marks the binding as cleared.
	 */
	private AllMessageActivity target;

	/**
	 * Kept only so unbind can remove the listeners attached in the constructor.
	 */
	private View rlBackView;
	private View llNoticeView;
	private View llOrderView;
	private View llCommentView;
	private View llAtView;

	public AllMessageActivity_ViewBinding(AllMessageActivity target) {
		// Uses the window's decor view as the search root, so the activity's content must already
		// be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public AllMessageActivity_ViewBinding(final AllMessageActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
		// id is missing from source.
		target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
		target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
		target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
		target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
		target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
		target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
		target.tvNumNotice = Utils.findRequiredViewAsType(source, R.id.tv_num_notice, "field 'tvNumNotice'", TextView.class);
		target.tvNumOrder = Utils.findRequiredViewAsType(source, R.id.tv_num_order, "field 'tvNumOrder'", TextView.class);
		target.tvNumComment = Utils.findRequiredViewAsType(source, R.id.tv_num_comment, "field 'tvNumComment'", TextView.class);
		target.tvAtTime = Utils.findRequiredViewAsType(source, R.id.tv_at_time, "field 'tvAtTime'", TextView.class);
		target.tvAtContent = Utils.findRequiredViewAsType(source, R.id.tv_at_content, "field 'tvAtContent'", TextView.class);
		target.tvNumAt = Utils.findRequiredViewAsType(source, R.id.tv_num_at, "field 'tvNumAt'", TextView.class);
		// view is reused as a scratch variable for each clickable view in turn.
		View view;
		view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
		rlBackView = view;
		// DebouncingOnClickListener drops a click that follows another too closely, then calls
		// doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All five views share onViewClicked, so the activity must branch on p0's id to
				// tell them apart.
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
		llNoticeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
		llOrderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
		llCommentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_at, "method 'onViewClicked'");
		llAtView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// Read into a local before clearing so the fields below can still be reset.
		AllMessageActivity target = this.target;
		// A second unbind call fails here instead of touching fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvNoticeTime = null;
		target.tvNoticeContent = null;
		target.tvOrderTime = null;
		target.tvOrderContent = null;
		target.tvCommentTime = null;
		target.tvCommentContent = null;
		target.tvNumNotice = null;
		target.tvNumOrder = null;
		target.tvNumComment = null;
		target.tvAtTime = null;
		target.tvAtContent = null;
		target.tvNumAt = null;

		// Detaching the listeners releases their hidden references to target.
		rlBackView.setOnClickListener(null);
		rlBackView = null;
		llNoticeView.setOnClickListener(null);
		llNoticeView = null;
		llOrderView.setOnClickListener(null);
		llOrderView = null;
		llCommentView.setOnClickListener(null);
		llCommentView = null;
		llAtView.setOnClickListener(null);
		llAtView = null;
	}
}
