/*
 * Stand-in for the fast kit's list view model contract (maker's SDK, not served): the list page
 * asks it for a page and hears the items or the failure.
 */
package oms.mmc.fastlist.viewmodel

import com.scwang.smartrefresh.layout.api.RefreshLayout

interface IFastListViewModel {
    /** Loads page [page] (1 for the first) for the list of [refreshLayout]. */
    fun loadPage(refreshLayout: RefreshLayout, page: Int)

    fun setLoadListener(listener: LoadListener?)

    interface LoadListener {
        fun onLoaded(items: List<*>, total: Int, page: Int)

        fun onFailed(page: Int)
    }
}
