/*
 * Robolectric tests that drive the free carver screen as a user would. The helpers open it from
 * the launcher, feed the surface callbacks, draw strokes in fractions of the panel's shorter side,
 * press buttons and menu items, and save to the files folder. The tests then read the saved PNG
 * pixels or the panel's saved state. Native graphics mode is needed so saved pictures contain real
 * pixels to compare.
 */
package com.cyrebex.holiday.pumpkincarver;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.cyrebex.snsdraw.BitmapLoader;
import com.cyrebex.snsdraw.ImagePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import shape.PencilShape;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarverTest {
	/**
	 * Exact ARGB values the saved picture must hold for the back layer, the untouched pumpkin and
	 * scraped flesh, compared with getPixel results.
	 */
	static final int BACK = 0xFFFFD64F, MAIN = 0xFFFF8C00, FLESH = 0xFFFFCC80;

	/** The carver as the launcher's Start button opens it. */
	static ActivityController<PumpkinCarverActivityFree> carverController() throws Exception {
		// The carver is built from the intent the launcher started, so it receives what a real
		// Start tap would pass. It is left unstarted so callers choose the lifecycle steps.
		Activity launcher = StartApp.launch();
		LauncherTest.tap(launcher, "Start carving");
		return Robolectric.buildActivity(PumpkinCarverActivityFree.class, Shadows.shadowOf(launcher).getNextStartedActivity());
	}

	static PumpkinCarverActivityFree openCarver() throws Exception {
		// setup() runs the carver up to visible, which gives the panel its layout size before the
		// surface is played.
		PumpkinCarverActivityFree carver = carverController().setup().get();
		showSurface(carver);
		return carver;
	}

	/**
	 * Plays the surface's part: created (the layers load and the render thread makes its first
	 * pass, which Robolectric's holder gives no canvas to draw on), then destroyed.
	 */
	static void showSurface(Activity carver) throws InterruptedException {
		ImagePanel panel = panel(carver);
		ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(panel).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			// Polls every 10 ms, at most 500 times (about 5 s), until the panel stops reporting
			// dirty.
			for (int wait = 0; panel.isDirty() && wait < 500; wait++)
				Thread.sleep(10);
			callback.surfaceDestroyed(holder);
		}
	}

	static ImagePanel panel(Activity carver) {
		return (ImagePanel) carver.findViewById(R.id.panel);
	}

	static List strokes(Activity carver) {
		return panel(carver).saveState().strokes;
	}

	/** Touches down at the first point, moves through the others and lifts at the last. */
	static void stroke(Activity carver, float... xy) {
		ImagePanel panel = panel(carver);
		// Both axes use the shorter side: on a 480 × 800 panel, 0.4 becomes 192 px horizontally
		// and vertically.
		float side = Math.min(panel.getWidth(), panel.getHeight());
		for (int i = 0; i < xy.length; i += 2) {
			// Example: five pairs give DOWN, MOVE, MOVE, MOVE, UP. Two pairs give DOWN then UP. A
			// single pair only touches down. The loop index doubles as the event time.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(0, i, action, xy[i] * side, xy[i + 1] * side, 0);
			panel.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	static File[] savedFiles(Activity activity) {
		// Only .png names in the files folder count, so other files there never affect the counts.
		return activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".png"));
	}

	/** Saves through the Save button and reads the saved picture back. */
	static Bitmap save(Activity carver) {
		// Clearing old pictures first means finding exactly one file proves this Save wrote it.
		for (File old : savedFiles(carver))
			old.delete();
		LauncherTest.tap(carver, "Save");
		File[] saved = savedFiles(carver);
		assertEquals(1, saved.length);
		return BitmapFactory.decodeFile(saved[0].getPath());
	}

	static int pixel(Bitmap image, float x, float y) {
		// x and y are fractions of the bitmap's width and height, truncated: 0.5 of 480 is pixel
		// 240.
		return image.getPixel((int) (x * image.getWidth()), (int) (y * image.getHeight()));
	}

	static void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		// Idling runs what the click posted, such as dismissing the dialog or opening the next
		// one, before the test checks.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** The options menu as the screen fills it. */
	static Menu menu(Activity activity) {
		// The PopupMenu serves only as a source of an empty Menu for the activity to fill.
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/** Chooses an item of the options menu. */
	static void choose(Activity activity, int item) {
		// Fails if the screen does not report the item as handled.
		assertTrue(activity.onOptionsItemSelected(menu(activity).findItem(item)));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void eachToolCutsScrapesPaintsOrDraws() throws Exception {
		PumpkinCarverActivityFree carver = openCarver();
		// Before any stroke, the centre shows the untouched pumpkin.
		assertEquals(MAIN, pixel(save(carver), 0.5f, 0.5f));

		LauncherTest.tap(carver, "Cut");
		// The knife traces the square from 0.4 to 0.6 and returns to its start, closing it.
		stroke(carver, 0.4f, 0.4f, 0.6f, 0.4f, 0.6f, 0.6f, 0.4f, 0.6f, 0.4f, 0.4f);
		LauncherTest.tap(carver, "Circle");
		// A touch down and up at one point still adds a stroke for these tools, which is why six
		// strokes are expected.
		stroke(carver, 0.3f, 0.3f, 0.3f, 0.3f);
		LauncherTest.tap(carver, "Triangle");
		stroke(carver, 0.7f, 0.3f, 0.7f, 0.3f);
		LauncherTest.tap(carver, "Scraper");
		stroke(carver, 0.2f, 0.45f, 0.35f, 0.45f, 0.35f, 0.6f, 0.2f, 0.6f, 0.2f, 0.45f);
		LauncherTest.tap(carver, "Pencil");
		stroke(carver, 0.3f, 0.8f, 0.4f, 0.8f, 0.45f, 0.8f);
		LauncherTest.tap(carver, "Paintbrush");
		stroke(carver, 0.55f, 0.8f, 0.6f, 0.8f, 0.7f, 0.8f);
		assertEquals(6, strokes(carver).size());

		Bitmap image = save(carver);
		// Knife, circle and triangle cut through: the back layer shows where they enclose.
		assertEquals(BACK, pixel(image, 0.5f, 0.5f));
		assertEquals(BACK, pixel(image, 0.3f, 0.3f));
		assertEquals(BACK, pixel(image, 0.7f, 0.3f));
		// The scraper marks the skin along its line and cuts nothing.
		assertEquals(FLESH, pixel(image, 0.2f, 0.45f));
		// (0.27, 0.52) lies inside the scraper's square but away from its line, so it stays uncut
		// skin.
		assertEquals(MAIN, pixel(image, 0.27f, 0.52f));
		// Both paint over the shadowed skin; the paintbrush under the shadow, the pencil over it.
		int shadowed = pixel(image, 0.5f, 0.85f), pencil = pixel(image, 0.3f, 0.8f), paint = pixel(image, 0.55f, 0.8f);
		assertNotEquals(shadowed, paint);
		assertEquals(Color.red(shadowed), Color.red(paint));
		assertTrue(Color.red(pencil) > Color.red(paint));
	}

	@Test
	public void undoRedoAndANewStrokeClearsRedo() throws Exception {
		PumpkinCarverActivityFree carver = openCarver();
		stroke(carver, 0.2f, 0.2f, 0.3f, 0.3f);
		stroke(carver, 0.6f, 0.6f, 0.7f, 0.7f);
		// The stored stroke entries are kept to check that redo brings back these same entries in
		// order.
		Object first = strokes(carver).get(0), second = strokes(carver).get(1);
		LauncherTest.tap(carver, "Undo");
		LauncherTest.tap(carver, "Undo");
		assertTrue(strokes(carver).isEmpty());
		LauncherTest.tap(carver, "Redo");
		assertEquals(java.util.Arrays.asList(first), strokes(carver));
		LauncherTest.tap(carver, "Redo");
		assertEquals(java.util.Arrays.asList(first, second), strokes(carver));

		LauncherTest.tap(carver, "Undo");
		// A new stroke after an undo empties the redo list, so the Redo tap below changes nothing
		// and two strokes remain.
		stroke(carver, 0.4f, 0.4f, 0.5f, 0.5f);
		LauncherTest.tap(carver, "Redo");
		assertEquals(2, strokes(carver).size());
		assertTrue(panel(carver).saveState().redoStrokes.isEmpty());
	}

	@Test
	public void resetAndItsMenuItemAskThenClear() throws Exception {
		PumpkinCarverActivityFree carver = openCarver();
		stroke(carver, 0.2f, 0.2f, 0.3f, 0.3f);
		LauncherTest.tap(carver, "Reset");
		// Declining keeps the stroke; confirming on the next try clears everything.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, strokes(carver).size());
		LauncherTest.tap(carver, "Reset");
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(strokes(carver).isEmpty());

		stroke(carver, 0.2f, 0.2f, 0.3f, 0.3f);
		Menu menu = menu(carver);
		// The options item with this id carries the Reset title and clears after the same
		// confirmation.
		assertEquals("Reset", menu.findItem(R.id.menu_help).getTitle());
		choose(carver, R.id.menu_help);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(strokes(carver).isEmpty());
	}

	@Test
	public void saveWritesADatedPictureOrSaysItFailed() throws Exception {
		PumpkinCarverActivityFree carver = openCarver();
		stroke(carver, 0.2f, 0.2f, 0.3f, 0.3f);
		assertTrue(panel(carver).hasUnsavedChanges());
		save(carver);
		// The name must be Pumpkin, then the year, month and day, an underscore, then the hour,
		// minute and second, all hyphen-separated, ending in .png.
		assertTrue(savedFiles(carver)[0].getName().matches("Pumpkin\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png"));
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
		assertFalse(panel(carver).hasUnsavedChanges());
		stroke(carver, 0.6f, 0.6f, 0.7f, 0.7f);
		assertTrue(panel(carver).hasUnsavedChanges());

		// Before its first layout the panel has no size, so no picture can be made.
		savedFiles(carver)[0].delete();
		// Stopping at resume skips the visible step, so the panel is never laid out and has zero
		// size.
		PumpkinCarverActivityFree unsized = carverController().create().start().resume().get();
		stroke(unsized, 0.2f, 0.2f, 0.3f, 0.3f);
		LauncherTest.tap(unsized, "Save");
		assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
		assertEquals(0, savedFiles(unsized).length);
		// A failed save leaves the unsaved flag set.
		assertTrue(panel(unsized).hasUnsavedChanges());
	}

	@Test
	public void aLayerSampledDownComesOutAtTheAskedSize() {
		// 128 pixels to 32 decodes every fourth pixel; the density ratio must not shrink it again.
		Bitmap layer = BitmapLoader.decodeResourceScaled(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.pumpkin_main, 32, 32, true);
		// Only the width is checked, and it must equal the asked 32, not a density-scaled size.
		assertEquals(32, layer.getWidth());
	}

	@Test
	public void shareSendsThePictureThroughTheFileProvider() throws Exception {
		LauncherTest.forgetFileProviderFolders();
		PumpkinCarverActivityFree carver = openCarver();
		stroke(carver, 0.2f, 0.2f, 0.3f, 0.3f);
		LauncherTest.tap(carver, "Share");
		// Share writes a fixed-name picture in the files folder and sends a content URI for it,
		// not a file path.
		assertTrue(new File(carver.getFilesDir(), "PumpkinCarver.png").length() > 0);
		Intent send = Shadows.shadowOf(carver).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("content://com.cyrebex.holiday.pumpkincarver/images/PumpkinCarver.png",
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertEquals("My carved pumpkin", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Carve your own pumpkin: http://play.google.com/store/apps/details?id=com.examplestudio.holiday.pumpkincarver",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Touches the colour wheel of the open palette at points relative to the wheel's centre. */
	static void touchWheel(int action, float dx, float dy) {
		Dialog palette = ShadowDialog.getLatestDialog();
		// The wheel is reached by position: the first child of the first child of the content
		// view.
		View wheel = ((ViewGroup) ((ViewGroup) palette.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// The wheel is taken to be square, so half its width gives both centre coordinates.
		float centre = wheel.getWidth() / 2f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, centre + dx, centre + dy, 0);
		wheel.dispatchTouchEvent(event);
		event.recycle();
	}

	static int brushColour(Activity carver) {
		Paint paint = new Paint();
		// The brush writes its colour into a fresh Paint, which is read back.
		panel(carver).getBrush().setPaint(paint);
		return paint.getColor();
	}

	@Test
	public void paletteGivesTheBrushTheColourConfirmedInTheCentre() throws Exception {
		PumpkinCarverActivityFree carver = openCarver();
		LauncherTest.tap(carver, "Pencil");
		LauncherTest.tap(carver, "Palette");
		// The point 75 px right of centre is expected to select red, and pressing and releasing
		// the centre confirms and closes the palette.
		touchWheel(MotionEvent.ACTION_DOWN, 75, 0);
		touchWheel(MotionEvent.ACTION_UP, 75, 0);
		touchWheel(MotionEvent.ACTION_DOWN, 0, 0);
		touchWheel(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(Color.RED, brushColour(carver));
		// Confirming a colour keeps the current tool.
		assertTrue(panel(carver).getBrush() instanceof PencilShape);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Pressing the centre and letting go outside it confirms nothing.
		LauncherTest.tap(carver, "Palette");
		// The point 75 px above centre selects another colour. A press at the centre released away
		// from it then leaves the brush red and the palette open.
		touchWheel(MotionEvent.ACTION_DOWN, 0, -75);
		touchWheel(MotionEvent.ACTION_UP, 0, -75);
		touchWheel(MotionEvent.ACTION_DOWN, 0, 0);
		touchWheel(MotionEvent.ACTION_UP, 0, -75);
		assertEquals(Color.RED, brushColour(carver));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backLeavesAtOnceOrAsksAboutUnsavedStrokes() throws Exception {
		// With no strokes, Back finishes at once with no dialog.
		PumpkinCarverActivityFree clean = openCarver();
		back(clean);
		assertTrue(clean.isFinishing());

		PumpkinCarverActivityFree carver = openCarver();
		stroke(carver, 0.2f, 0.2f, 0.3f, 0.3f);
		LauncherTest.tap(carver, "Back");
		// In the unsaved-strokes dialog, negative stays, neutral leaves without saving and
		// positive saves one picture and leaves.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(carver.isFinishing());
		back(carver);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(carver.isFinishing());
		assertEquals(0, savedFiles(carver).length);

		PumpkinCarverActivityFree saving = openCarver();
		stroke(saving, 0.2f, 0.2f, 0.3f, 0.3f);
		back(saving);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(saving.isFinishing());
		assertEquals(1, savedFiles(saving).length);
	}

	@Test
	public void rotationKeepsStrokesUndoneStrokesAndBrushScaledToTheNewSize() throws Exception {
		ActivityController<PumpkinCarverActivityFree> controller = carverController().setup();
		showSurface(controller.get());
		stroke(controller.get(), 0.2f, 0.2f, 0.8f, 0.2f, 0.8f, 0.8f);
		stroke(controller.get(), 0.5f, 0.5f, 0.6f, 0.6f);
		LauncherTest.tap(controller.get(), "Undo");
		LauncherTest.tap(controller.get(), "Pencil");
		ImagePanel.PanelState before = panel(controller.get()).saveState();
		RectF oldBounds = new RectF();
		((Path) ((Pair) before.strokes.get(0)).first).computeBounds(oldBounds, true);

		// The landscape qualifier plus recreate() rebuild the activity, so strokes, redo list and
		// brush must come through its saved state.
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		showSurface(controller.get());
		ImagePanel panel = panel(controller.get());
		ImagePanel.PanelState after = panel.saveState();
		assertEquals(1, after.strokes.size());
		assertEquals(1, after.redoStrokes.size());
		// The very same brush object must come back, not a copy.
		assertSame(before.brush, panel.getBrush());

		// Ratio of the new shorter side to the saved size: 480 to 320 gives about 0.67. It must be
		// below 0.9 so the scaling is visible.
		float ratio = Math.min(panel.getWidth(), panel.getHeight()) / (float) before.size;
		assertTrue(ratio < 0.9f);
		RectF bounds = new RectF();
		Pair stroke = (Pair) after.strokes.get(0);
		((Path) stroke.first).computeBounds(bounds, true);
		// The stroke's width must scale by the ratio, within half a pixel.
		assertEquals(oldBounds.width() * ratio, bounds.width(), 0.5f);
		Paint paint = new Paint();
		((app.dialog.DrawingTool) stroke.second).setPaint(paint);
		// The stroke had width 5 when drawn, and its tool must now give 5 times the ratio.
		assertEquals(5 * ratio, paint.getStrokeWidth(), 0.01f);
	}

	@Test
	public void helpOpensTheHelpPage() throws Exception {
		PumpkinCarverActivityFree carver = openCarver();
		LauncherTest.tap(carver, "Help");
		Intent help = Shadows.shadowOf(carver).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		// Only the action and the http scheme are checked.
		assertEquals("http", help.getData().getScheme());
	}

	@Test
	public void adsAndAnalyticsFollowTheLifecycle() throws Exception {
		ActivityController<PumpkinCarverActivityFree> controller = carverController().setup();
		PumpkinCarverActivityFree carver = controller.get();
		// The started set returned by that call must hold the carver after setup and lose it after
		// stop.
		assertTrue(com.google.b.a.a.n.a().started.contains(carver));
		controller.pause();
		// adController's paused flag follows pause and resume, and destroyed is set by destroy.
		assertTrue(carver.adController.paused);
		controller.resume();
		assertFalse(carver.adController.paused);
		controller.pause().stop();
		assertFalse(com.google.b.a.a.n.a().started.contains(carver));
		controller.destroy();
		assertTrue(carver.adController.destroyed);
	}
}
