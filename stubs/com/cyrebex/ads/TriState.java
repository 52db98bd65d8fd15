package com.cyrebex.ads;

/**
 * Stand-in for the ad service's three-valued switch.
 */
public enum TriState {
	yes
}
