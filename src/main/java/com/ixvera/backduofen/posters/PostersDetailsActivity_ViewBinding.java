/*
 * Connects a PostersDetailsActivity to its layout. The constructor looks up each view by id and
 * stores the typed views in the activity's fields. Every clickable view gets a debounced listener
 * that forwards the clicked view to target.onViewClicked, so that single method tells the views
 * apart. Clickable views are also kept in this object's own fields so unbind can later detach
 * their listeners and drop every reference, after which the binding cannot be used again.
 */
package com.ixvera.backduofen.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.backduofen.home.R;

public class PostersDetailsActivity_ViewBinding implements Unbinder {
    private PostersDetailsActivity target;

    /**
     * Kept only so unbind can remove listeners, including those on rl_back, tv_share and
     * tv_screen, which have no field in the activity.
     */
    private View ivShareView;
    private View tvLikeView;
    private View tvCreationView;
    private View tvReleaseView;
    private View rlBackView;
    private View tvShareView;
    private View tvScreenView;

    @UiThread
    public PostersDetailsActivity_ViewBinding(PostersDetailsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostersDetailsActivity_ViewBinding(final PostersDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field or method from its description
        // string if the id is absent or, for the typed calls, if the view is of another class.
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
        target.ivPosters = Utils.findRequiredViewAsType(source, R.id.iv_posters, "field 'ivPosters'", ImageView.class);
        target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        // The debouncing listener filters out rapid repeat clicks before calling doClick.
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
        view = Utils.findRequiredView(source, R.id.tv_creation, "field 'tv_creation' and method 'onViewClicked'");
        target.tv_creation = Utils.castView(view, R.id.tv_creation, "field 'tv_creation'", TextView.class);
        tvCreationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onViewClicked'");
        target.tv_release = Utils.castView(view, R.id.tv_release, "field 'tv_release'", TextView.class);
        tvReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        // These three views only trigger onViewClicked and are not stored in the activity.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_screen, "method 'onViewClicked'");
        tvScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostersDetailsActivity target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, then the activity's fields are nulled so it holds no views
        // after unbinding.
        this.target = null;

        target.rightTitle = null;
        target.ivPosters = null;
        target.tvInstructions = null;
        target.ivShare = null;
        target.tvLike = null;
        target.tv_creation = null;
        target.tv_release = null;
        target.viewPager = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        tvLikeView.setOnClickListener(null);
        tvLikeView = null;
        tvCreationView.setOnClickListener(null);
        tvCreationView = null;
        tvReleaseView.setOnClickListener(null);
        tvReleaseView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvScreenView.setOnClickListener(null);
        tvScreenView = null;
    }
}
