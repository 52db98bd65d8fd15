/*
 * Starts the activity that the manifest names as the launcher; the other tests use the same
 * helper. As a test of its own, it prints that screen's class and title, then the text of every
 * button, found by walking the view tree depth first in child order.
 */
package com.cyrebex.holiday.pumpkincarver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would, and prints what its first screen shows.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The launcher's intent, as the manifest declares it, started the way a home screen does. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the resolved intent rather than being named here, so a different
		// launcher activity in the manifest is picked up. Class.forName throws if the name cannot
		// be loaded.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The same intent is handed to the activity, so its getIntent matches what a real launch
		// gives it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity launcher = launch();
		System.out.println("Started " + launcher.getClass().getName() + ": " + launcher.getTitle());
		print(launcher.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A Button is a TextView, not a ViewGroup, so it is printed and the walk goes no deeper
		// below it.
		if (view instanceof Button)
			System.out.println("  [" + ((Button) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
