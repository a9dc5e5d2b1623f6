/*
 * Connects ActivityInformationFragment's atWeb field to the view with the web id, looked up in the
 * given root. unbind clears the field and throws if called a second time.
 */
package com.ixvera.backduofen.circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.just.agentweb.AgentWebView;

public class ActivityInformationFragment_ViewBinding implements Unbinder {
    private ActivityInformationFragment target;

    public ActivityInformationFragment_ViewBinding(ActivityInformationFragment target, View source) {
        this.target = target;

        target.atWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'atWeb'", AgentWebView.class);
    }

    @Override
    public void unbind() {
        ActivityInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.atWeb = null;
    }
}
