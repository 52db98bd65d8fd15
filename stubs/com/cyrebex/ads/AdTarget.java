package com.cyrebex.ads;

/**
 * Stand-in for the ad service's choice of ad network.
 */
public enum AdTarget {
	ADTARGET_EITHER
}
