/*
 * Connects CircleDetailActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. Clickable views are hooked to the activity's single
 * onViewClicked(View) handler through debouncing listeners, and every view that gets a listener is
 * also kept in this object so unbind can later detach it. The constructor must run after the
 * activity's content view is set, because lookups fail on a missing id. Unbind may be called only
 * once; after it, the activity's bound fields are null.
 */
package com.ixvera.backduofen.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.base.widget.RadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps the returned instance and calls unbind
 * when the activity's views go away; the bindings live only between construction and that call.
 */
public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is also how a second unbind
   * call is detected.
   */
  private CircleDetailActivity target;

  /**
   * Each of these View fields holds a view that received a click listener. This includes views
   * such as rl_back and ll_share that have no matching field on the activity, so unbind can still
   * remove listeners that capture the activity.
   */
  private View rivVideoView;

  private View tvTag1View;

  private View ivLikeView;

  private View tvLikeView;

  private View ivCollectView;

  private View tvCollectView;

  private View tvMessageView;

  private View tvShareView;

  private View llDiyView;

  private View ivCircleOtherView;

  private View rlBackView;

  private View tvCommentView;

  private View llShareView;

  private View llLikeView;

  private View llMessageView;

  private View llCollectView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * hierarchy; calling this before the content view is set makes the required lookups throw.
   */
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any required view is absent or of the wrong class, ButterKnife's Utils throws
   * IllegalStateException naming the field or method from the description string. Fields assigned
   * before that point stay set on the activity.
   */
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    // Plain fields: looked up and cast in one step, with no listener attached.
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", RadiusImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Reused for each clickable view: the view is found untyped first, so the same instance can be
    // cast into the activity field and also kept here for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.riv_video, "field 'rivVideo' and method 'onViewClicked'");
    target.rivVideo = Utils.castView(view, R.id.riv_video, "field 'rivVideo'", RadiusImageView.class);
    rivVideoView = view;
    // Every clickable view forwards to the same target.onViewClicked and passes the clicked view,
    // so the handler can tell the sources apart by id. The listener captures the final target
    // parameter, which is why unbind must remove it. DebouncingOnClickListener suppresses rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llTag1 = Utils.findRequiredViewAsType(source, R.id.ll_tag1, "field 'llTag1'", LinearLayout.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    target.llTag2 = Utils.findRequiredViewAsType(source, R.id.ll_tag2, "field 'llTag2'", LinearLayout.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", TextView.class);
    target.llTag3 = Utils.findRequiredViewAsType(source, R.id.ll_tag3, "field 'llTag3'", LinearLayout.class);
    // tv_tag1 is bound after the tag layouts and the other tag texts; unlike tvTag2 and tvTag3 it
    // is also a click source.
    view = Utils.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1' and method 'onViewClicked'");
    target.tvTag1 = Utils.castView(view, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    tvTag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCommentList = Utils.findRequiredViewAsType(source, R.id.tv_comment_list, "field 'tvCommentList'", TextView.class);
    target.recyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.recyclerView_message, "field 'recyclerViewMessage'", RecyclerView.class);
    // Like and collect each have an icon and a text view bound separately, and both forward to the
    // same handler. Their parent layouts, ll_like and ll_collect, are bound further down as extra
    // click targets without fields.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    // ll_diy is cast to the AndroidX LinearLayoutCompat rather than the framework LinearLayout
    // used for the other ll_ fields, so the view in the layout must be of that class or a
    // subclass.
    view = Utils.findRequiredView(source, R.id.ll_diy, "field 'll_diy' and method 'onViewClicked'");
    target.ll_diy = Utils.castView(view, R.id.ll_diy, "field 'll_diy'", LinearLayoutCompat.class);
    llDiyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiy = Utils.findRequiredViewAsType(source, R.id.tv_diy, "field 'tvDiy'", TextView.class);
    target.rivDiy = Utils.findRequiredViewAsType(source, R.id.riv_diy, "field 'rivDiy'", RadiusImageView.class);
    target.tvDiyTitle = Utils.findRequiredViewAsType(source, R.id.tv_diy_title, "field 'tvDiyTitle'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // tvSize is looked up under the id tv_text; the field name and the id differ, so renaming
    // either side needs the other checked.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvSize'", TextView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_other, "field 'iv_circle_other' and method 'onViewClicked'");
    target.iv_circle_other = Utils.castView(view, R.id.iv_circle_other, "field 'iv_circle_other'", ImageView.class);
    ivCircleOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on the views only get a listener. The description names just the method and the
    // activity has no field for them, so these View fields are the only references this binding
    // holds to them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Tears down in two phases. First the activity's fields are nulled so it no longer holds views.
   * Then each stored view loses its listener, which drops the anonymous listener's reference to
   * the activity.
   */
  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second call finds target already null and throws instead of running silently; the local
    // copy keeps the activity reachable for the rest of this method after the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ = null;
    target.tvNickName = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.rivVideo = null;
    target.ivPlay = null;
    target.ivOpen = null;
    target.tvTag = null;
    target.llTag1 = null;
    target.tvTag2 = null;
    target.llTag2 = null;
    target.tvTag3 = null;
    target.llTag3 = null;
    target.tvTag1 = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvCommentList = null;
    target.recyclerViewMessage = null;
    target.ivLike = null;
    target.tvLike = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.tvMessage = null;
    target.tvShare = null;
    target.rlVideo = null;
    target.ll_diy = null;
    target.tvDiy = null;
    target.rivDiy = null;
    target.tvDiyTitle = null;
    target.ll_root = null;
    target.viewPager = null;
    target.tvSize = null;
    target.rlImage = null;
    target.iv_circle_other = null;
    target.ll_title = null;
    target.refreshLayout = null;

    // Listener views are detached in the order they were bound, and each is nulled after its
    // listener is removed, so this object keeps no view alive.
    rivVideoView.setOnClickListener(null);
    rivVideoView = null;
    tvTag1View.setOnClickListener(null);
    tvTag1View = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    llDiyView.setOnClickListener(null);
    llDiyView = null;
    ivCircleOtherView.setOnClickListener(null);
    ivCircleOtherView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
  }
}
