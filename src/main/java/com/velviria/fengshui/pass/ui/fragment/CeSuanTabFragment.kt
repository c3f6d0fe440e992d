/*
 * Builds a list tab whose rows come from CeSuanTabViewModel through the fast-list base class. Each
 * row is an AdBlockBean, and its layoutType picks one of five view binders. Load-more is turned
 * off, so the list is not paged. After data is set, the list background turns white and the head
 * icon opens the user center.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.module.bean.AdBlockBean
import com.velviria.fengshui.pass.ui.adapter.CesuanBannerBlockViewBinder
import com.velviria.fengshui.pass.ui.adapter.CesuanGrid2BlockViewBinder
import com.velviria.fengshui.pass.ui.adapter.CesuanGrid4BlockViewBinder
import com.velviria.fengshui.pass.ui.adapter.CesuanLinearBlockViewBinder
import com.velviria.fengshui.pass.ui.adapter.GridBlockAdapter
import com.velviria.fengshui.pass.ui.viewmodel.CeSuanTabViewModel
import com.velviria.fengshui.pass.utils.ActivityNavigator
import oms.mmc.fast.base.ext.click
import oms.mmc.fast.base.util.ResUtils
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.fastlist.config.FastListConfig
import oms.mmc.fastlist.viewmodel.IFastListViewModel

/**
 * 测算标签页，按 layoutType 选择区块的展示样式
 */
class CeSuanTabFragment : BaseFastListFragment() {

    /**
     * The view model is scoped to this fragment and handed to the base class through
     * createViewModel.
     */
    private val viewModel: CeSuanTabViewModel by viewModels()

    override fun createViewModel(): IFastListViewModel {
        return viewModel
    }

    override fun setupPageConfig(builder: FastListConfig.Builder) {
        builder.setLayoutId(R.layout.fragment_ce_suan)
        builder.setEnableLoadMore(false)
    }

    override fun onItemRegister(adapter: oms.mmc.fast.multitype.MultiTypeAdapter) {
        // One bean class is registered to several binders, so a linker must choose a binder for
        // each item.
        val m = (adapter as MultiTypeAdapter).register(
            AdBlockBean::class.java
        )
        // Every class the linker returns must be among the binders passed here.
        m.to(
            CesuanLinearBlockViewBinder(
                _mActivity
            ),
            CesuanGrid2BlockViewBinder(
                _mActivity
            ),
            CesuanGrid4BlockViewBinder(
                _mActivity
            ),
            CesuanBannerBlockViewBinder(
                _mActivity
            ),
            GridBlockAdapter(
                _mActivity
            )
        ).withKotlinClassLinker { index, item ->
            when (item.layoutType) {
                // For example, layoutType 2 selects CesuanGrid4BlockViewBinder, while 0, 5 or any
                // other unlisted value falls to CesuanLinearBlockViewBinder.
                1 -> CesuanGrid2BlockViewBinder::class
                2 -> CesuanGrid4BlockViewBinder::class
                3 -> CesuanBannerBlockViewBinder::class
                4 -> GridBlockAdapter::class
                else -> CesuanLinearBlockViewBinder::class
            }
        }
    }

    override fun setData() {
        super.setData();

        // Both this call and the head-icon lookup use safe calls, so nothing happens while the
        // list or the root view is missing.
        getRecyclerView()?.setBackgroundColor(
            ResUtils.getColor(R.color.oms_mmc_white))

        view?.findViewById<View>(R.id.vHeadIconView)?.let { headIcon ->
            headIcon.click {
                // activity may be null here if the fragment is detached when the click arrives.
                ActivityNavigator.openUserCenter(activity)
            }
        }
    }

}
