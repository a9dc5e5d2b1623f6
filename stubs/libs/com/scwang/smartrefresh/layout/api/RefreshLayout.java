// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served:
// the layout as its creators and listeners see it.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

public interface RefreshLayout {

    /**
     * Colours for the header and footer: the first is the footer's background, the second its
     * text and the refresh spinner.
     */
    void setPrimaryColorsId(@ColorRes int... primaryColorId);
}
