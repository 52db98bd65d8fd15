package com.cyrebex.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's helper: it shows no ads and uses no network. It keeps the screen
 * it was handed.
 */
public class AdHelper {
	public Activity screen;

	/** Returns the helper to use: the given one, or a new one when there is none yet. */
	public static AdHelper initialize(AdHelper helper) {
		return helper != null ? helper : new AdHelper();
	}

	public void display(Activity activity) {
		screen = activity;
	}
}
