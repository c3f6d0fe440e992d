/*
 * Serializable wrapper that holds a list of compass entries as data.
 */
package com.velviria.fengshui.pass.module.bean

import java.io.Serializable

data class CompassListBean(var data:List<CompassBean>):Serializable
