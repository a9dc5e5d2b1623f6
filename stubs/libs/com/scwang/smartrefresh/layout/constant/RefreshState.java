// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served.
package com.scwang.smartrefresh.layout.constant;

/** None: idle; Refreshing: a refresh runs; Loading: a load-more runs. */
public enum RefreshState {
    None, Refreshing, Loading
}
