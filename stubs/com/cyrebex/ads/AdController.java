package com.cyrebex.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's banner controller: it shows no ads and uses no network. It keeps
 * the state the screen's lifecycle puts it in.
 */
public class AdController {
	public boolean paused, destroyed;

	public AdController(Activity activity, int primarySetting, int secondarySetting, AdTarget target,
			TriState enabled, Object listener, boolean testMode) {
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
