/*
 * Stand-in for the com.shoudu SDK's DeviceLengthUtils: sizes from Android's DisplayMetrics.
 */
package com.shoudu.utils;

import android.content.Context;
import android.util.TypedValue;

public class DeviceLengthUtils {

	public static int sp2px(Context context, float sp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
	}
}
