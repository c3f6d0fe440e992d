/* Stand-in for SmartRefreshLayout 1.1's RefreshState (not served): the states a pull goes through. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * The library has more states, among them RefreshFinish and LoadFinish.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
