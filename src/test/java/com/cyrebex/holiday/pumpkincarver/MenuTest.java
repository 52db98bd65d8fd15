/*
 * Checks the options menu shared by the free screens. Each item either opens an address through a
 * started intent or shows a dialog, and the feedback item moves saved images and reports the count
 * in a toast. It also checks how a store type number trims the menu. Finally it checks which
 * address StoreLauncher builds for each store number, and the error dialog shown both for store 3
 * and for a device with no app to open the address.
 */
package com.cyrebex.holiday.pumpkincarver;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Menu;

import menu.MenuActions;
import storelink.StoreLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static final String FULL_VERSION = "market://details?id=com.examplestudio.holiday.pumpkincarverpro";

	static String opened(Activity activity) {
		// Like the launcher test's helper, this consumes the next recorded start and throws
		// NullPointerException when nothing was started.
		return Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
	}

	static AlertDialog chooseForDialog(Activity activity, int item) {
		CarverTest.choose(activity, item);
		// getLatestAlertDialog returns the most recently created dialog, so the chosen item's
		// dialog must be the last one built.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void eachItemDoesItsJob() throws Exception {
		Activity launcher = StartApp.launch();
		CarverTest.choose(launcher, R.id.menu_rate);
		assertEquals(FULL_VERSION, opened(launcher));
		CarverTest.choose(launcher, R.id.menu_upgrade);
		assertEquals("market://search?q=pub:%22Example%20Apps%2C%20LLC%22", opened(launcher));
		CarverTest.choose(launcher, R.id.menu_help);
		assertEquals("http://www.examplestudio.example/pumpkin-carver-android-help", opened(launcher));

		AlertDialog link = chooseForDialog(launcher, R.id.menu_share);
		assertEquals("Carve a jack-o'-lantern on your phone. Try it: Pumpkin Carver", Shadows.shadowOf(link).getMessage().toString());
		// Only the dismissal is checked here; any start the button might make is not read.
		CarverTest.click(link, DialogInterface.BUTTON_POSITIVE);
		assertFalse(link.isShowing());

		AlertDialog promo = chooseForDialog(launcher, R.id.menu_about);
		assertEquals("About Pumpkin Carver", Shadows.shadowOf(promo).getTitle().toString());
		CarverTest.click(promo, DialogInterface.BUTTON_POSITIVE);
		// The about dialog's positive button opens the app's own package page, not the
		// full-version page that the rate item opens.
		assertEquals("market://details?id=com.cyrebex.holiday.pumpkincarver", opened(launcher));

		// External storage is set to mounted before choosing the item, because the expected file
		// is looked up under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This single png in the files folder is where the count of 1 in the toast comes from, and
		// the same name must then exist in the folder under external storage.
		GalleryTest.png(launcher.getFilesDir(), "Pumpkin1.png");
		CarverTest.choose(launcher, R.id.menu_feedback);
		assertEquals("Images moved to the PumpkinCarver folder: 1", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PumpkinCarver/Pumpkin1.png").exists());
	}

	@Test
	public void everyFreeScreenAnswersItsMenu() throws Exception {
		Class<?>[] screens = {PumpkinPatchFree.class, PumpkinGalleryFree.class, PumpkinCarverActivityFree.class};
		for (Class<?> screen : screens) {
			// setup drives each screen through create, start and resume and makes it visible, so
			// its menu can be chosen as it would be on a device.
			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			AlertDialog promo = chooseForDialog(activity, R.id.menu_about);
			assertEquals("About Pumpkin Carver", Shadows.shadowOf(promo).getTitle().toString());
			CarverTest.choose(activity, R.id.menu_rate);
			assertEquals(FULL_VERSION, opened(activity));
		}
	}

	@Test
	public void storeTypesTenAndElevenTrimTheMenu() throws Exception {
		Activity launcher = StartApp.launch();
		Menu menu = CarverTest.menu(launcher);
		// All three calls act on the same menu in turn, so each count is what the earlier removals
		// left. Type 1 leaves 6 items. Type 10 then leaves 2, with feedback among them. Type 11
		// then leaves 1, the help item.
		MenuActions.removeMenuItems(menu, 1);
		assertEquals(6, menu.size());
		MenuActions.removeMenuItems(menu, 10);
		assertEquals(2, menu.size());
		assertNotNull(menu.findItem(R.id.menu_feedback));
		MenuActions.removeMenuItems(menu, 11);
		assertEquals(1, menu.size());
		assertNotNull(menu.findItem(R.id.menu_help));
	}

	@Test
	public void storeLinksPerStoreAndTheErrorDialog() throws Exception {
		Activity launcher = StartApp.launch();
		// Both arrays are indexed by store number. Slot 0 is unused, and store 3 is null because
		// it opens nothing and is checked on its own below.
		String[] pages = {null, "market://details?id=p", "amzn://apps/android?p=p", null, "market://details?id=p", "samsungapps://ProductDetail/p"};
		String[] publishers = {null, "market://search?q=pub:P", "amzn://apps/android?p=A&showAll=1", null, "appworld://vendor/B", "samsungapps://SellerDetail/T"};
		for (int store = 1; store <= 5; store++) {
			if (pages[store] == null)
				continue;
			// Every product page uses the first id argument. The publisher page uses a different
			// argument for each store: P for store 1, A for store 2, B for store 4 and T for store
			// 5.
			StoreLauncher.openProductPage(launcher, store, "p", null, null, null, "v1");
			assertEquals(pages[store], opened(launcher));
			StoreLauncher.openStore(launcher, store, "P", "A", "B", "T", "v1");
			assertEquals(publishers[store], opened(launcher));
		}
		// With no publisher names, store 1 falls back to a search on a package prefix and store 2
		// falls back to the app's own package.
		StoreLauncher.openStore(launcher, 1, null, null, null, null, "v1");
		assertEquals("market://search?q=com.cyrebex.holiday", opened(launcher));
		StoreLauncher.openStore(launcher, 2, null, null, null, null, "v1");
		assertEquals("amzn://apps/android?p=com.cyrebex.holiday.pumpkincarver&showAll=1", opened(launcher));

		StoreLauncher.openProductPage(launcher, 3, "p", null, null, null, "v1");
		// Store 3 starts nothing and shows the error dialog instead; its message names the last
		// argument.
		assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
		assertEquals("Could not open the store for v1. Please visit it yourself.",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// No store app on the device: the same message.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
		// resolves a started intent, which is how a missing store app is simulated. The finally
		// turns the check off again, so later starts in the process are not refused.
		try {
			StoreLauncher.openProductPage(launcher, 1, "p", null, null, null, "v2");
		} finally {
			Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
		assertEquals("Could not open the store for v2. Please visit it yourself.",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
