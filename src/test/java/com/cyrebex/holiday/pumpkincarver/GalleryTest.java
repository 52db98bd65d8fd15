/*
 * Robolectric tests for the free gallery screen and the file helpers behind it. Each test mounts
 * external storage, starts the launcher and takes the app's files folder and the PumpkinCarver
 * folder on external storage as the two places pictures live. png() writes small real PNGs there.
 * The gallery is opened through the launcher's Gallery button, and its grid items, picture dialog,
 * shared stream, ad controller and the lister and mover helpers are checked against the files on
 * disk.
 */
package com.cyrebex.holiday.pumpkincarver;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import app.dialog.ImageFileLister;
import app.resources.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	Activity launcher;
	/**
	 * internal is the launcher's files folder; external is the PumpkinCarver folder under external
	 * storage.
	 */
	File internal, external;

	@Before
	public void storage() throws Exception {
		// Mounted before every test, so the external folder is listed unless a test unmounts it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launcher = StartApp.launch();
		internal = launcher.getFilesDir();
		external = new File(Environment.getExternalStorageDirectory(), "PumpkinCarver");
	}

	static File png(File folder, String name) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		// A blank 4 × 4 PNG. Its bytes matter only for the shared-stream comparison.
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	ActivityController<PumpkinGalleryFree> gallery() {
		LauncherTest.tap(launcher, "Gallery");
		// Built from the intent the Gallery tap started and run through the full setup lifecycle.
		return Robolectric.buildActivity(PumpkinGalleryFree.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
	}

	static List<Object> shown(Activity gallery) {
		GridView grid = (GridView) gallery.findViewById(R.id.image_grid);
		List<Object> items = new ArrayList<Object>();
		// The adapter's items are compared as file paths in the tests below.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			items.add(grid.getAdapter().getItem(i));
		return items;
	}

	static AlertDialog tapPicture(Activity gallery, int position) {
		GridView grid = (GridView) gallery.findViewById(R.id.image_grid);
		// Position doubles as the item id, and the dialog it opens is returned as the latest alert
		// dialog.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Uri assertSends(File picture, Activity gallery) throws Exception {
		Intent send = Shadows.shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Reading the shared URI through the content resolver and matching every byte proves it
		// resolves to that exact file.
		try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
		}
		return stream;
	}

	@Test
	public void listsSavedPicturesThenExternalOnes() throws Exception {
		// An empty folder shows an empty grid.
		assertTrue(shown(gallery().get()).isEmpty());

		File saved = png(internal, "Pumpkin1.png");
		// Though it holds PNG bytes, this file is left out because of its .txt name.
		png(internal, "notes.txt");
		File moved = png(external, "Pumpkin0.png");
		// Internal pictures come first, then the external ones.
		assertEquals(Arrays.asList(saved.getPath(), moved.getPath()), shown(gallery().get()));
	}

	@Test
	public void pictureDialogClosesSharesAndDeletes() throws Exception {
		LauncherTest.forgetFileProviderFolders();
		File saved = png(internal, "Pumpkin1.png");
		PumpkinGalleryFree gallery = gallery().get();

		AlertDialog dialog = tapPicture(gallery, 0);
		assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		CarverTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());

		// Neutral shares the picture, and negative asks before deleting it.
		CarverTest.click(tapPicture(gallery, 0), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("content://com.cyrebex.holiday.pumpkincarver/images/Pumpkin1.png",
				assertSends(saved, gallery).toString());

		CarverTest.click(tapPicture(gallery, 0), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation message is the bare file name, not the path.
		assertEquals("Pumpkin1.png", Shadows.shadowOf(confirm).getMessage());
		CarverTest.click(confirm, DialogInterface.BUTTON_POSITIVE);
		assertFalse(saved.exists());
		// Deleting finishes this gallery and starts a fresh one, which now shows nothing.
		assertTrue(gallery.isFinishing());
		Intent again = Shadows.shadowOf(gallery).getNextStartedActivity();
		assertTrue(shown(Robolectric.buildActivity(PumpkinGalleryFree.class, again).setup().get()).isEmpty());
	}

	@Test
	public void sharingAMovedPictureSendsThatPicture() throws Exception {
		LauncherTest.forgetFileProviderFolders();
		png(internal, "Pumpkin1.png");
		File moved = png(external, "Pumpkin0.png");
		PumpkinGalleryFree gallery = gallery().get();
		// Position 1 is the external picture, because internal files are listed first.
		CarverTest.click(tapPicture(gallery, 1), DialogInterface.BUTTON_NEUTRAL);
		assertSends(moved, gallery);
	}

	@Test
	public void adsAndAnalyticsFollowTheGallery() throws Exception {
		ActivityController<PumpkinGalleryFree> controller = gallery();
		PumpkinGalleryFree gallery = controller.get();
		// The ad helper's screen must be this gallery instance.
		assertSame(gallery, gallery.adHelper.screen);
		assertTrue(com.google.b.a.a.n.a().started.contains(gallery));
		controller.pause();
		assertTrue(gallery.secondAdController.paused);
		controller.resume();
		assertFalse(gallery.secondAdController.paused);
		controller.pause().stop().destroy();
		// After stop, the gallery must be gone from the same started set, and destroy must mark
		// the second ad controller destroyed.
		assertFalse(com.google.b.a.a.n.a().started.contains(gallery));
		assertTrue(gallery.secondAdController.destroyed);
	}

	@Test
	public void listerSkipsAMissingOrUnmountedFolder() throws Exception {
		File saved = png(internal, "Pumpkin1.png");
		// With storage mounted but no external folder yet, only the internal picture is listed.
		assertArrayEquals(new String[] {saved.getPath()}, ImageFileLister.listAllImages(launcher, null, ".png", "PumpkinCarver"));
		File moved = png(external, "Pumpkin0.png");
		// Once storage is removed, the external picture stays on disk but is no longer listed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertArrayEquals(new String[] {saved.getPath()}, ImageFileLister.listAllImages(launcher, null, ".png", "PumpkinCarver"));
		assertTrue(moved.exists());
	}

	@Test
	public void movingCountsOnlyTheCopiesMade() throws Exception {
		png(internal, "Pumpkin1.png");
		png(internal, "Pumpkin2.png");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, no copies are made, so the count and the toast both report 0 and
		// both internal files stay.
		assertEquals(0, FileUtils.moveFiles(launcher, "PumpkinCarver", new String[] {".png"}));
		assertEquals(2, internal.list((dir, name) -> name.endsWith(".png")).length);
		assertEquals("Images moved to the PumpkinCarver folder: 0", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Once mounted, both files move: the internal folder loses its PNGs and the external
		// folder holds two.
		assertEquals(2, FileUtils.moveFiles(launcher, "PumpkinCarver", new String[] {".png"}));
		assertEquals(0, internal.list((dir, name) -> name.endsWith(".png")).length);
		assertEquals(2, external.list().length);
	}
}
