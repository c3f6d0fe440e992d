/*
 * Sends purchase events to Adjust and named events to Firebase Analytics. The Firebase handle is
 * created from the first non-null Context passed to logEvent and reused afterwards.
 */
package com.velviria.fengshui.lib_base.utils

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {

    /** The helper itself, as Java callers name it. */
    @JvmField
    val instance: AnalyticsHelper = this

    private var firebaseAnalytics: FirebaseAnalytics? = null

    private fun initFirebase(context: Context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
    }

    @JvmStatic
    fun trackPurchase(revenue: Double, currency: String?, orderPrefix: String?, orderSuffix: String?) {
        val event = AdjustEvent("Purchase")
        event.setRevenue(revenue, currency)
        // The order id is the prefix and suffix joined by '#', so A12 and 3 give A12#3.
        event.setOrderId("$orderPrefix#$orderSuffix")
        Adjust.trackEvent(event)
    }

    fun trackEvent(context: Context?, eventName: String) {
        logEvent(context, eventName, Bundle())
    }

    fun logEvent(context: Context?, eventName: String, params: Bundle) {
        // A null context drops the event unlogged, because the Firebase handle cannot be created
        // without one.
        context ?: return
        if (firebaseAnalytics == null) {
            initFirebase(context)
        }
        firebaseAnalytics!!.logEvent(eventName, params)
    }
}
