/*
 * Holds a synchronized lazy LuoPanRecordManager in its companion; nothing else is declared.
 */
package com.velviria.fengshui.lib_base.order

class LuoPanRecordManager {
    companion object {
        private val instanceLazy: Lazy<LuoPanRecordManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LuoPanRecordManager() }
    }

}
