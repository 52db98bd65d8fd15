package com.cyrebex.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's controller of a second ad slot: it shows no ads and uses no
 * network.
 */
public class SecondAdController extends AdController {

	public SecondAdController(Activity activity, int slotSetting, int primarySetting, int secondarySetting,
			AdTarget target, TriState enabled, Object listener, boolean testMode) {
		super(activity, primarySetting, secondarySetting, target, enabled, listener, testMode);
	}
}
