// Stand-in for AgentWeb's AgentWebView (com.just.agentweb), which is not served: the app only
// places it in a layout and loads HTML into it, which Android's WebView does.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AgentWebView extends WebView {

    public AgentWebView(Context context) {
        super(context);
    }

    public AgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
