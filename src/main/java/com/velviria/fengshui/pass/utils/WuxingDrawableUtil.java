/*
 * Maps the five-element characters 金, 木, 水, 火 and 土 to their chart drawables, using the 金 drawable
 * for any other string; a null argument throws on equals.
 */
package com.velviria.fengshui.pass.utils;

import com.velviria.fengshui.R;

public class WuxingDrawableUtil {

	public static int getWuxingDrawableRes(String wuxing){
		if(wuxing.equals("金")){
			return R.drawable.fslp_mingpan_jin;
		}else if(wuxing.equals("木")){
			return R.drawable.fslp_mingpan_mu;
		}else if(wuxing.equals("水")){
			return R.drawable.fslp_mingpan_shui;
		}else if(wuxing.equals("火")){
			return R.drawable.fslp_mingpan_huo;
		}else if(wuxing.equals("土")){
			return R.drawable.fslp_mingpan_tu;
		}
		return R.drawable.fslp_mingpan_jin;
	}

}
