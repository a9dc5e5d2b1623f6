/*
 * Binds FeedbackRecordActicity's list and refresh-layout fields to views found under the window's
 * decor view, and fails if either view is missing or has the wrong type. unbind sets both fields
 * to null and may run once; a second call throws.
 */
package com.ixvera.backduofen.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedbackRecordActicity_ViewBinding implements Unbinder {
  private FeedbackRecordActicity target;

  public FeedbackRecordActicity_ViewBinding(FeedbackRecordActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackRecordActicity_ViewBinding(FeedbackRecordActicity target, View source) {
    this.target = target;

    target.rcvCommentView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rcvCommentView'", RecyclerView.class);
    target.srlRefreshe = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefreshe'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackRecordActicity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCommentView = null;
    target.srlRefreshe = null;
  }
}
