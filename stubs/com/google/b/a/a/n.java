package com.google.b.a.a;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the analytics service's tracker: it sends nothing. It keeps the screens between
 * their start, a(activity), and their stop, b(activity).
 */
public class n {
	private static final n tracker = new n();
	public final Set<Activity> started = new HashSet<Activity>();

	public static n a() {
		return tracker;
	}

	public void a(Activity activity) {
		started.add(activity);
	}

	public void b(Activity activity) {
		started.remove(activity);
	}
}
