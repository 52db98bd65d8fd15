package com.cyrebex.holiday.pumpkincarver.billing;

import android.content.Context;

/**
 * Stand-in for the billing service: nothing has been bought. Only a test's own call to
 * setPurchased changes that.
 */
public abstract class PurchaseChecker {
	private static boolean purchased;

	public static boolean hasPurchased(Context context) {
		return purchased;
	}

	/** For tests only. */
	public static void setPurchased(boolean value) {
		purchased = value;
	}
}
