/*
 * Static helpers for the about and upgrade actions. About reads this edition's store id from an
 * integer resource and opens the promo dialog with it, and in-app upgrade is always reported as
 * unavailable.
 */
package com.cyrebex.holiday.pumpkincarver;

import android.app.Activity;

import menu.IntegerIds;
import menu.ShareHelper;

public abstract class UpgradeUtils {
	/**
	 * Does what the shared menu handler does for menu_about: the promo dialog for this store.
	 */
	public static void showAbout(Activity activity) {
		ShareHelper.openPromo(activity, activity.getResources().getInteger(IntegerIds.appStoreId));
	}
	
	/**
	 * This edition has no in-app upgrade, so Upgrade opens the store page instead.
	 */
	public static boolean canUpgradeInApp() {
		return false;
	}
}
