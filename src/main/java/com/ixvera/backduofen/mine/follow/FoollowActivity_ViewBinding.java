/*
 * Connects FoollowActivity's annotated fields to views found in a layout and wires the two tab
 * containers to its onClick; unbind reverses both. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each lookup fails at binding time
 * if the id is missing or the view has the wrong type, naming the field or method in its message.
 */
package com.ixvera.backduofen.mine.follow;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.backduofen.mine.R;

public class FoollowActivity_ViewBinding implements Unbinder {
    private FoollowActivity target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View viewArticle;
    private View viewLive;

    public FoollowActivity_ViewBinding(FoollowActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public FoollowActivity_ViewBinding(final FoollowActivity target, View source) {
        this.target = target;

        View view;
        target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
        target.vArticle = Utils.findRequiredView(source, R.id.v_article, "field 'vArticle'");
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.vLive = Utils.findRequiredView(source, R.id.v_live, "field 'vLive'");
        target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_article, "method 'onClick'");
        viewArticle = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view
        // to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_live, "method 'onClick'");
        viewLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FoollowActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvArticle = null;
        target.vArticle = null;
        target.vpContent = null;
        target.vLive = null;
        target.tvLive = null;

        // Detaching the listeners drops the views' references to the activity, which each listener
        // holds through target.
        viewArticle.setOnClickListener(null);
        viewArticle = null;
        viewLive.setOnClickListener(null);
        viewLive = null;
    }
}
