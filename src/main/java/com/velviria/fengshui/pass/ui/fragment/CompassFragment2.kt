/*
 * Concrete compass screen that inflates its own layout, binds the banner for the base class's
 * delayed reveal, and on confirm opens the ShiJing screen with the current heading and logs an
 * analytics event.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.utils.ActivityNavigator

/**
 * Compass fragment built on [R.layout.fragment_compass_shijing].
 * Extends [CompassBaseFragment] and only contains the view-specific wiring.
 */
class CompassFragment2 : CompassBaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_compass_shijing, container, false)
    }

    override fun setupViews(view: View) {
        bannerAd = view.findViewById(R.id.Compass_bannerAd)

        view.findViewById<TextView>(R.id.Compass_tvConfirm).setOnClickListener {
            // orientation holds the last unlocked heading from the base class; the remaining
            // arguments are passed through unchanged.
            ActivityNavigator.openShiJing(activity, 10, orientation, null, false, "看风水")
            logEvents("V381_shiji_dingxiang")
        }
    }
}
