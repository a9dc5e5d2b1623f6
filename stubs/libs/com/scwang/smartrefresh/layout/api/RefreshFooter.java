// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown at the bottom of the layout while more rows are loading.
 */
public interface RefreshFooter {

    View getView();

    /** First colour the background, second the content. */
    void setPrimaryColors(int... colors);
}
