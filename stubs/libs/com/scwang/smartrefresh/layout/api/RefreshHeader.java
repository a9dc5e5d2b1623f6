// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served.
package com.scwang.smartrefresh.layout.api;

/**
 * A pull-to-refresh header. The stand-in layout draws SwipeRefreshLayout's own spinner in its
 * place, so a header only has to exist.
 */
public interface RefreshHeader {
}
