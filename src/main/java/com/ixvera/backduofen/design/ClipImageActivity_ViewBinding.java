/*
 * Connects ClipImageActivity's annotated fields and click handler to the views in its layout, and
 * later detaches them. The constructors find each required view by id, cast it to the field's type
 * and store it on the activity. Each of the four buttons also gets a debouncing listener that
 * forwards the tap to onViewClicked. The button views are kept in this object so unbind can remove
 * their listeners after clearing the activity's fields.
 */
package com.ixvera.backduofen.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ypx.imagepicker.widget.cropimage.CropImageView;

public class ClipImageActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private ClipImageActivity target;

  private View rectangleView;

  private View roundView;

  private View closeView;

  private View successView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is not a CropImageView. The
    // quoted text names the field in that error message.
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_rectangle, "field 'tvRectangle' and method 'onViewClicked'");
    target.tvRectangle = Utils.castView(view, R.id.tv_rectangle, "field 'tvRectangle'", TextView.class);
    rectangleView = view;
    // DebouncingOnClickListener drops closely repeated clicks, then passes the clicked view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_round, "field 'tvRound' and method 'onViewClicked'");
    target.tvRound = Utils.castView(view, R.id.tv_round, "field 'tvRound'", TextView.class);
    roundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_success, "field 'ivSuccess' and method 'onViewClicked'");
    target.ivSuccess = Utils.castView(view, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    // A second unbind call fails here instead of reaching the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropView = null;
    target.tvRectangle = null;
    target.tvRound = null;
    target.ivClose = null;
    target.ivSuccess = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    rectangleView.setOnClickListener(null);
    rectangleView = null;
    roundView.setOnClickListener(null);
    roundView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    successView.setOnClickListener(null);
    successView = null;
  }
}
