/*
 * Reports whether the current resource configuration of the given context is in portrait
 * orientation.
 */
package com.tornezo.hair.change;

import android.content.Context;
import android.content.res.Configuration;

public class ActivityUtil {
	
	public static boolean isScreenOrientationPortrait(Context context) {
		// Any orientation other than portrait, including undefined, yields false.
		return context.getResources().getConfiguration().orientation 
				== Configuration.ORIENTATION_PORTRAIT;
	}
	
	
}
