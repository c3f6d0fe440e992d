/*
 * Wraps the list of AdBlockBean blocks under a data key.
 */
package com.velviria.fengshui.pass.module.bean

import java.io.Serializable

data class AdDataBean(
    var data: List<AdBlockBean>
) : Serializable
