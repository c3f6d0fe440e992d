/*
 * Captures AdDataBean as a Gson type token for JSON deserialization.
 */
package com.velviria.fengshui.pass.ui.viewmodel

import com.google.gson.reflect.TypeToken
import com.velviria.fengshui.pass.module.bean.AdDataBean

class AdDataTypeToken : TypeToken<AdDataBean>()
