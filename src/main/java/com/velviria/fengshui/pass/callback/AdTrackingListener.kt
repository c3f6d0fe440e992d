/*
 * Reports every ad show and click to Adjust as an event that carries the ad's current type as the
 * AdType callback parameter, after the base listener's own handling runs.
 */
package com.velviria.fengshui.pass.callback

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import oms.mmc.gmad.base.BaseAdInfo
import oms.mmc.gmad.base.BaseAdView.AdViewListener

open class AdTrackingListener : AdViewListener() {
    /**
     * Both tokens are fixed strings passed unchanged as Adjust event tokens.
     */
    private val showEventToken = "ADJUST_SHOW_EVENT_TOKEN"
    private val clickEventToken = "ADJUST_CLICK_EVENT_TOKEN"

    override fun onAdShow(adInfo: BaseAdInfo) {
        super.onAdShow(adInfo)

        val event = AdjustEvent(showEventToken)
        event.addCallbackParameter("AdType", adInfo.currentType.toString())
        Adjust.trackEvent(event)
    }

    override fun onAdClicked(adInfo: BaseAdInfo) {
        super.onAdClicked(adInfo)

        val event = AdjustEvent(clickEventToken)
        event.addCallbackParameter("AdType", adInfo.currentType.toString())
        Adjust.trackEvent(event)

    }
}
