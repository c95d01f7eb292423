// Stand-in for SmartRefreshLayout's RefreshLayout: the layout as seen from a refresh listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
