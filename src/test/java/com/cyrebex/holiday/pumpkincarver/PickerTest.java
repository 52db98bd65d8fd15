/*
 * Checks the pumpkin picker reached from the launcher. Without a purchase it lists two pumpkins
 * and an Upgrade button, and picking one hands the carving screen that pumpkin's layer ids; the
 * saved carving then has the expected pixels. With the purchase flag set, the picker lists three
 * pumpkins and no Upgrade button. NATIVE graphics mode makes Robolectric really draw, so pixel
 * colours can be read back from the saved image.
 */
package com.cyrebex.holiday.pumpkincarver;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.cyrebex.holiday.pumpkincarver.billing.PurchaseChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

	static PumpkinPatchFree openPicker() throws Exception {
		Activity launcher = StartApp.launch();
		LauncherTest.tap(launcher, "Pick a pumpkin");
		// The intent that the launcher's tap recorded is passed on, so the picker starts with the
		// same extras a real start would give it.
		return Robolectric.buildActivity(PumpkinPatchFree.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	@Test
	public void pickingAFreePumpkinCarvesItsLayers() throws Exception {
		PumpkinPatchFree picker = openPicker();
		GridView grid = (GridView) picker.findViewById(R.id.picker_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// A child count equal to the adapter count shows that every item was laid out, so position
		// 1 has a view to click.
		assertEquals(2, grid.getChildCount());

		// Position 1 is the second pumpkin, whose expected layers are the tall ones, in the order
		// back, shadow, main, front, mask and thumbnail.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent carving = Shadows.shadowOf(picker).getNextStartedActivity();
		assertEquals(PumpkinCarverActivityFree.class.getName(), carving.getComponent().getClassName());
		assertArrayEquals(new int[] {R.drawable.pumpkin_back, R.drawable.pumpkin_shadow, R.drawable.pumpkin_tall_main,
				R.drawable.pumpkin_tall_front, R.drawable.pumpkin_tall_mask, R.drawable.thumb_tall},
				carving.getIntArrayExtra("INTENT_EXTRA_RESOURCE_IDS"));

		PumpkinCarverActivityFree carver = Robolectric.buildActivity(PumpkinCarverActivityFree.class, carving).setup().get();
		CarverTest.showSurface(carver);
		Bitmap image = CarverTest.save(carver);
		assertEquals(0xFFE65100, CarverTest.pixel(image, 0.5f, 0.5f));
		assertEquals(0xFF2E7D32, CarverTest.pixel(image, 0.5f, 0.15f));
		// In ARGB, 0 means zero alpha, so this point in the saved image is fully transparent.
		assertEquals(0, CarverTest.pixel(image, 0.02f, 0.02f));
	}

	@Test
	public void upgradeOpensTheFullVersionsStorePage() throws Exception {
		PumpkinPatchFree picker = openPicker();
		LauncherTest.tap(picker, "Upgrade");
		Intent store = Shadows.shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("samsungapps://ProductDetail/com.examplestudio.holiday.pumpkincarverpro", store.getDataString());
	}

	@Test
	public void aPurchaseShowsEveryPumpkinAndNoUpgrade() throws Exception {
		// The purchase flag is static and outlives this test, so the finally resets it; without
		// that, later tests in the same process would see a purchase.
		PurchaseChecker.setPurchased(true);
		try {
			PumpkinPatchFree picker = openPicker();
			assertEquals(3, ((GridView) picker.findViewById(R.id.picker_grid)).getAdapter().getCount());
			java.util.ArrayList<View> upgrade = new java.util.ArrayList<View>();
			// The window is searched directly because tap throws when the label is missing, while
			// this test needs an empty result.
			picker.getWindow().getDecorView().findViewsWithText(upgrade, "Upgrade", View.FIND_VIEWS_WITH_TEXT);
			assertTrue(upgrade.isEmpty());
		} finally {
			PurchaseChecker.setPurchased(false);
		}
	}
}
