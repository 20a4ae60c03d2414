/*
 * Plain stand-in for the app's ad configuration service, which is not rebuilt here: no ad is
 * configured for any position, so news pages are posted without an ad.
 */
package com.obbenex.lady.entlady.ad;

import android.content.Context;

import com.obbenex.lady.entlady.bean.AdBean;

public class AdUtils {

	public static AdBean ad_check(Context context, String position) {
		return null;
	}
}
