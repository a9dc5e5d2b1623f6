/*
 * Wires a DesignActivity to its layout with ButterKnife: it looks up each bound view by id, stores
 * it in the activity's matching field, and attaches a click listener for the views that have
 * handlers. Every click handler forwards to the same target.onViewClicked(View), so the activity
 * must tell the buttons apart from the view it receives. The binder keeps its own reference to
 * each clickable view alongside the target. unbind() can then clear both the activity's fields and
 * every listener. It may run only once per binding; a second call throws.
 */
package com.ixvera.backduofen.design;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritaro.subtitles.SubtitlesEditViewContainer;

public class DesignActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that bindings
   * were already cleared.
   */
  private DesignActivity target;

  /**
   * These View fields duplicate the clickable views assigned to the target. unbind() nulls the
   * target's fields first and still needs these copies to detach each listener afterwards.
   */
  private View ivBlackView;
  private View tvCopyView;
  private View tvLockView;
  private View tvFixedView;
  private View tvOnALayerView;
  private View tvNextLayerView;
  private View tvMaterialLibrarView;
  private View tvCharactersView;
  private View tvAudioView;
  private View tvPictureView;
  private View flRootView;
  private View tvAddImageView;
  private View tvAddDataView;
  private View tvCompleteView;
  private View tvEditorView;
  private View tvDeleteView;
  private View tvTitleView;
  private View tvEditView;
  private View tvModifyView;
  private View tvAddView;
  private View tvMineView;

  /**
   * Uses the window's decor view as the lookup root, so any id in the activity's whole view
   * hierarchy can be found.
   */
  public DesignActivity_ViewBinding(DesignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding runs in a fixed sequence and stops at the first failure. If a required id is absent
   * from source, or a view is not of the declared class, an exception is thrown and no later field
   * is assigned.
   */
  public DesignActivity_ViewBinding(final DesignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing; the description string
    // names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_black, "field 'ivBlack' and method 'onViewClicked'");
    // castView verifies the runtime class before assigning. If the layout's iv_black is not a
    // TextView, binding fails here.
    target.ivBlack = Utils.castView(view, R.id.iv_black, "field 'ivBlack'", TextView.class);
    ivBlackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // dispatched, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock, "field 'tvLock' and method 'onViewClicked'");
    target.tvLock = Utils.castView(view, R.id.tv_lock, "field 'tvLock'", TextView.class);
    tvLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fixed, "field 'tvFixed' and method 'onViewClicked'");
    target.tvFixed = Utils.castView(view, R.id.tv_fixed, "field 'tvFixed'", TextView.class);
    tvFixedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on_a_layer, "field 'tvOnALayer' and method 'onViewClicked'");
    target.tvOnALayer = Utils.castView(view, R.id.tv_on_a_layer, "field 'tvOnALayer'", TextView.class);
    tvOnALayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_layer, "field 'tvNextLayer' and method 'onViewClicked'");
    target.tvNextLayer = Utils.castView(view, R.id.tv_next_layer, "field 'tvNextLayer'", TextView.class);
    tvNextLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_material_librar, "field 'tvMaterialLibrar' and method 'onViewClicked'");
    target.tvMaterialLibrar = Utils.castView(view, R.id.tv_material_librar, "field 'tvMaterialLibrar'", TextView.class);
    tvMaterialLibrarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_characters, "field 'tvCharacters' and method 'onViewClicked'");
    target.tvCharacters = Utils.castView(view, R.id.tv_characters, "field 'tvCharacters'", TextView.class);
    tvCharactersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onViewClicked'");
    target.tvAudio = Utils.castView(view, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    tvAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_picture, "field 'tvPicture' and method 'onViewClicked'");
    target.tvPicture = Utils.castView(view, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    tvPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which combines lookup and cast;
    // they get no listener and no stored View field, so unbind() only nulls the target field.
    target.subtitlesEditViewContainer = Utils.findRequiredViewAsType(source, R.id.subtitlesEditViewContainer, "field 'subtitlesEditViewContainer'", SubtitlesEditViewContainer.class);
    // The root layout itself is clickable, so taps that land on empty space also reach
    // onViewClicked with fl_root as the view.
    view = Utils.findRequiredView(source, R.id.fl_root, "field 'flRoot' and method 'onViewClicked'");
    target.flRoot = Utils.castView(view, R.id.fl_root, "field 'flRoot'", RelativeLayout.class);
    flRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabView is kept as a plain View, so it needs no cast.
    target.tabView = Utils.findRequiredView(source, R.id.tab_view, "field 'tabView'");
    target.llBottomTitle = Utils.findRequiredViewAsType(source, R.id.ll_bottom_title, "field 'llBottomTitle'", LinearLayout.class);
    target.recycleData = Utils.findRequiredViewAsType(source, R.id.recycle_data, "field 'recycleData'", RecyclerView.class);
    target.llSelectData = Utils.findRequiredViewAsType(source, R.id.ll_select_data, "field 'llSelectData'", LinearLayout.class);
    target.llSelectImage = Utils.findRequiredViewAsType(source, R.id.ll_select_image, "field 'llSelectImage'", LinearLayout.class);
    target.recycleImage = Utils.findRequiredViewAsType(source, R.id.recycle_image, "field 'recycleImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage' and method 'onViewClicked'");
    target.tvAddImage = Utils.castView(view, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
    tvAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_data, "field 'tvAddData' and method 'onViewClicked'");
    target.tvAddData = Utils.castView(view, R.id.tv_add_data, "field 'tvAddData'", TextView.class);
    tvAddDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llControl and llControlDelete are containers only; the clickable tv_editor and tv_delete
    // inside them are bound separately below.
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onViewClicked'");
    target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    tvEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llControlDelete = Utils.findRequiredViewAsType(source, R.id.ll_control_delete, "field 'llControlDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onViewClicked'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method null the field right away and still reach the activity's
    // fields below.
    DesignActivity target = this.target;
    // A repeated unbind(), or unbind() after a failed teardown, lands here because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object outlives
    // its window.
    target.ivBlack = null;
    target.tvCopy = null;
    target.tvLock = null;
    target.tvFixed = null;
    target.tvOnALayer = null;
    target.tvNextLayer = null;
    target.tvMaterialLibrar = null;
    target.tvCharacters = null;
    target.tvAudio = null;
    target.tvPicture = null;
    target.subtitlesEditViewContainer = null;
    target.flRoot = null;
    target.tabView = null;
    target.llBottomTitle = null;
    target.recycleData = null;
    target.llSelectData = null;
    target.llSelectImage = null;
    target.recycleImage = null;
    target.tvAddImage = null;
    target.tvAddData = null;
    target.tvComplete = null;
    target.llControl = null;
    target.tvEditor = null;
    target.tvDelete = null;
    target.llControlDelete = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.tvEdit = null;
    target.tvModify = null;
    target.tvAdd = null;
    target.tvMine = null;

    // Each anonymous listener captures the final target parameter, so a view would keep the
    // activity reachable until its listener is removed. Clearing the listener and then the stored
    // View breaks that chain for every clickable view.
    ivBlackView.setOnClickListener(null);
    ivBlackView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvLockView.setOnClickListener(null);
    tvLockView = null;
    tvFixedView.setOnClickListener(null);
    tvFixedView = null;
    tvOnALayerView.setOnClickListener(null);
    tvOnALayerView = null;
    tvNextLayerView.setOnClickListener(null);
    tvNextLayerView = null;
    tvMaterialLibrarView.setOnClickListener(null);
    tvMaterialLibrarView = null;
    tvCharactersView.setOnClickListener(null);
    tvCharactersView = null;
    tvAudioView.setOnClickListener(null);
    tvAudioView = null;
    tvPictureView.setOnClickListener(null);
    tvPictureView = null;
    flRootView.setOnClickListener(null);
    flRootView = null;
    tvAddImageView.setOnClickListener(null);
    tvAddImageView = null;
    tvAddDataView.setOnClickListener(null);
    tvAddDataView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvEditorView.setOnClickListener(null);
    tvEditorView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
