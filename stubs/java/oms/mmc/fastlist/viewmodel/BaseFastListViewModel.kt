/*
 * Stand-in for the fast kit's list view model (maker's SDK, not served): the subclass loads a page
 * in a coroutine of the view model and reports the items, with how many there are in all, or the
 * failure; the list page hears them.
 */
package oms.mmc.fastlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseFastListViewModel : ViewModel(), IFastListViewModel {
    private var listener: IFastListViewModel.LoadListener? = null
    private var page = 1

    abstract fun onLoadData(refreshLayout: RefreshLayout, page: Int)

    override fun loadPage(refreshLayout: RefreshLayout, page: Int) {
        this.page = page
        onLoadData(refreshLayout, page)
    }

    override fun setLoadListener(listener: IFastListViewModel.LoadListener?) {
        this.listener = listener
    }

    /** Runs the block on the main thread in this view model's scope, cancelled when it is cleared. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** The items of the page being loaded, and how many there are in all. */
    fun onLoadSuccess(items: List<*>, total: Int) {
        listener?.onLoaded(items, total, page)
    }

    fun onLoadFail() {
        listener?.onFailed(page)
    }
}
