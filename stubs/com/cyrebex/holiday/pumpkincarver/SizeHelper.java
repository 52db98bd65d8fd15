package com.cyrebex.holiday.pumpkincarver;

import android.content.Context;

/**
 * Part of the ad stand-in: the ad slot settings handed to the ad controllers. Each is the given
 * default, since the stand-in shows no ads.
 */
public abstract class SizeHelper {
	public static int getPrimaryAdSetting(Context context, int setting) {
		return setting;
	}

	public static int getSecondaryAdSetting(Context context, int setting) {
		return setting;
	}

	public static int getGalleryAdSetting(Context context, int setting) {
		return setting;
	}
}
