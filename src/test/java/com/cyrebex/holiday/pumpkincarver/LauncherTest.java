/*
 * Checks that the app starts on the free launcher and that each of its labelled buttons starts the
 * matching free screen. The tap helper is also used by other tests: it finds a view by its exact
 * text, clicks it, and then runs the main looper, so posted work has finished before the caller
 * looks at the result.
 */
package com.cyrebex.holiday.pumpkincarver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/** Taps the visible view whose text is label, as a user would. */
	static void tap(Activity activity, String label) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// findViewsWithText matches text ignoring case and anywhere inside it, so the exact
		// comparison below picks the one view whose whole text is label.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found)
			if (label.contentEquals(((TextView) view).getText())) {
				view.performClick();
				// Runs any work the click posted to the main thread, so callers see its effects as
				// soon as tap returns.
				Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no button " + label);
	}

	/**
	 * FileProvider keeps each authority's folders for the life of the process, while each test
	 * gets new folders: a test that shares a file starts as a new process would.
	 */
	static void forgetFileProviderFolders() throws Exception {
		// sCache is a private static field of FileProvider, so this reflection depends on that
		// library's internal field name.
		java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	private static String started(Activity activity) {
		// getNextStartedActivity removes the recorded intent it returns, so each call sees the
		// next start. With nothing started it returns null, and the next line then throws
		// NullPointerException.
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void launcherButtonsStartTheFreeScreens() throws Exception {
		Activity launcher = StartApp.launch();
		assertEquals(PumpkinLauncherFree.class, launcher.getClass());

		tap(launcher, "Start carving");
		assertEquals(PumpkinCarverActivityFree.class.getName(), started(launcher));
		tap(launcher, "Pick a pumpkin");
		assertEquals(PumpkinPatchFree.class.getName(), started(launcher));
		tap(launcher, "Gallery");
		assertEquals(PumpkinGalleryFree.class.getName(), started(launcher));
	}
}
