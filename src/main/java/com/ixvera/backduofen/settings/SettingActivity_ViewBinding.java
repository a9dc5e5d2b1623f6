/*
 * Wires SettingActivity's layout to its fields and click handler as ButterKnife's generated
 * binding. The constructor looks up each required view by id and stores the views that back a
 * field on the target. For sixteen ids it attaches a debouncing listener that forwards to
 * onViewClicked and keeps that view in a private field. unbind reverses this: it clears the
 * target's fields, detaches every listener and drops its own references. A second call throws.
 */
package com.ixvera.backduofen.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target and each listened view, so unbind can detach exactly the listeners installed
 * here.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * One field per click-bound view, so unbind can still reach each view after the target's
     * fields are nulled. Six of them (user agreement, user privacy, permission, cancellation,
     * account security, contact) have no field on the target and are reachable only through these
     * handles.
     */
    private View viewClearCache;
    private View viewFeedback;
    private View viewAbout;
    private View viewUpdates;
    private View viewOutLogin;
    private View viewAccountSafe;
    private View viewRegistration;
    private View viewPrivacyPolicy;
    private View viewJoin;
    private View viewSwitch;
    private View viewUserAgreement;
    private View viewUserPrivacy;
    private View viewPermission;
    private View viewCancellationAccount;
    private View viewAccountSecurity;
    private View viewContact;

    /**
     * Searches the activity's decor view, so lookups cover the whole window. setContentView must
     * already have run, or every required lookup fails.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type. The quoted text names the field in that error.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        // Views that are both fields and click targets use two steps. The view is found once, cast
        // for the field, then reused for the listener and the private handle.
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        viewClearCache = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending on the main thread, across all such listeners. A rapid double tap
        // therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
        target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_updates, "field 'llToUpdate' and method 'onViewClicked'");
        target.llToUpdate = Utils.castView(view, R.id.ll_updates, "field 'llToUpdate'", LinearLayout.class);
        viewUpdates = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_out_login, "field 'btOutLogin' and method 'onViewClicked'");
        target.btOutLogin = Utils.castView(view, R.id.bt_out_login, "field 'btOutLogin'", TextView.class);
        viewOutLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_safe, "field 'rlAccountSafe' and method 'onViewClicked'");
        target.rlAccountSafe = Utils.castView(view, R.id.rl_account_safe, "field 'rlAccountSafe'", RelativeLayout.class);
        viewAccountSafe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two labels only display values, so they are stored on the target with no listener
        // and no private handle.
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        target.tvToUpdate = Utils.findRequiredViewAsType(source, R.id.tv_to_update, "field 'tvToUpdate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_registration, "field 'tvRegistration' and method 'onViewClicked'");
        target.tvRegistration = Utils.castView(view, R.id.tv_registration, "field 'tvRegistration'", TextView.class);
        viewRegistration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
        target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
        target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
        viewJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch icon is both a field, whose drawable onViewClicked swaps, and a click target
        // that flips the stored flag.
        view = Utils.findRequiredView(source, R.id.iv_swch, "field 'iv_swch' and method 'onViewClicked'");
        target.iv_swch = Utils.castView(view, R.id.iv_swch, "field 'iv_swch'", ImageView.class);
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the ids have no target field. The error text names only the method, and the
        // view is kept just so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onViewClicked'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_privacy, "method 'onViewClicked'");
        viewUserPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qx, "method 'onViewClicked'");
        viewPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancellation_account, "method 'onViewClicked'");
        viewCancellationAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_security, "method 'onViewClicked'");
        viewAccountSecurity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contact, "method 'onViewClicked'");
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is copied and then nulled, so a second unbind finds null and throws instead
        // of clearing views twice.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field this binding set on the activity, so the activity no longer holds
        // those views.
        target.imgBack = null;
        target.llClearCache = null;
        target.rlFeedback = null;
        target.rlAbout = null;
        target.llToUpdate = null;
        target.btOutLogin = null;
        target.rlAccountSafe = null;
        target.tvClearCache = null;
        target.tvToUpdate = null;
        target.tvRegistration = null;
        target.tvPrivacyPolicy = null;
        target.tvJoin = null;
        target.iv_swch = null;

        // Each listener is removed before its handle is dropped, because every listener captured
        // target and would otherwise keep forwarding clicks to onViewClicked.
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewUpdates.setOnClickListener(null);
        viewUpdates = null;
        viewOutLogin.setOnClickListener(null);
        viewOutLogin = null;
        viewAccountSafe.setOnClickListener(null);
        viewAccountSafe = null;
        viewRegistration.setOnClickListener(null);
        viewRegistration = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewJoin.setOnClickListener(null);
        viewJoin = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewUserPrivacy.setOnClickListener(null);
        viewUserPrivacy = null;
        viewPermission.setOnClickListener(null);
        viewPermission = null;
        viewCancellationAccount.setOnClickListener(null);
        viewCancellationAccount = null;
        viewAccountSecurity.setOnClickListener(null);
        viewAccountSecurity = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
    }
}
