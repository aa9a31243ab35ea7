/*
 * Drives the editor through Robolectric from a 60x40 half-black photo in Glob.bmp: the opening
 * sketch, an effect finishing on a background thread, the text and sticker dialogs adding to the
 * PhotoSortrView overlay, drags and pinches, saving, sharing and the wallpaper, failure toasts and
 * the ways home. Views are reached by ID and dialogs through Robolectric's shadows; results are
 * read from the shown ImageView, the overlay's items, files on external storage and recorded
 * intents.
 */
package zenronia.pencilphotosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	Edit_Activity editor;

	@Before
	public void open() {
		// A photo with a black left half and a white right half.
		Glob.bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Glob.bmp.eraseColor(Color.WHITE);
		for (int y = 0; y < 40; y++) {
			for (int x = 0; x < 30; x++) {
				Glob.bmp.setPixel(x, y, Color.BLACK);
			}
		}
		// setup() takes the activity through create, start and resume, so the editor's first image
		// is already shown when a test begins.
		editor = Robolectric.buildActivity(Edit_Activity.class).setup().get();
	}

	Bitmap shown() {
		// Reads the bitmap currently in the editor's ImageView, which must hold a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivrotate)).getDrawable()).getBitmap();
	}

	void click(int id) {
		editor.findViewById(id).performClick();
	}

	static void pick(AdapterView<?> grid, int position) {
		// Calls the grid's item-click listener directly for that position, with no view, as a tap
		// would.
		grid.performItemClick(null, position, position);
	}

	@Test
	public void opensOnTheSketch() {
		assertTrue(shown().sameAs(ApplyFilter.applySketch(Glob.bmp)));
	}

	@Test
	public void effectIsAppliedOffTheUiThread() throws Exception {
		Bitmap expected = ApplyFilter.applyColorSketch(Glob.bmp);
		pick((AdapterView<?>) editor.findViewById(R.id.effect_gallery1), 1);
		// The effect finishes off the UI thread, so the test waits through HomeTest.waitUntil
		// until the shown image matches instead of asserting at once.
		HomeTest.waitUntil(() -> shown().sameAs(expected));
		assertTrue(shown().sameAs(expected));
	}

	/**
	 * Collects every SeekBar under a view, depth first in layout order, so the colour picker's
	 * bars can be chosen by index.
	 */
	static List<SeekBar> bars(View view, List<SeekBar> found) {
		if (view instanceof SeekBar) {
			found.add((SeekBar) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				bars(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Opens the colour picker from the text dialog, sets one bar to full and presses a button. */
	static void pickColour(Dialog text, int bar, int button) {
		text.findViewById(R.id.bcolor).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		bars(picker.getWindow().getDecorView(), new ArrayList<SeekBar>()).get(bar).setProgress(255);
		picker.getButton(button).performClick();
		// Runs the main looper's pending tasks so the button's handling has finished before the
		// next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void typedTextInTheChosenColourAndFontGoesOnTheOverlay() {
		click(R.id.ivtext);
		Dialog text = ShadowDialog.getLatestDialog();
		((EditText) text.findViewById(R.id.edtText)).setText("Hi");
		// Bar 0 at full with the positive button sets the colour; the second pick sets bar 1 but
		// is cancelled with the negative button, so the text must still come out pure red.
		pickColour(text, 0, DialogInterface.BUTTON_POSITIVE);
		pickColour(text, 1, DialogInterface.BUTTON_NEGATIVE);
		// Picking a font, here position 11, is what puts the typed text on the overlay and closes
		// the dialog.
		pick((AdapterView<?>) text.findViewById(R.id.list), 11);

		assertEquals(1, editor.ps.items.size());
		Bitmap item = ((BitmapDrawable) editor.ps.items.get(0).drawable).getBitmap();
		int red = 0;
		for (int x = 0; x < item.getWidth(); x++) {
			for (int y = 0; y < item.getHeight(); y++) {
				// Counts pixels exactly equal to opaque red, showing the chosen colour reached the
				// rendered text.
				red += item.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		assertTrue(red > 0);
		assertFalse(text.isShowing());
	}

	@Test
	public void emptyTextAddsNothing() {
		click(R.id.ivtext);
		// With nothing typed, picking a font only shows the toast and adds no item.
		pick((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.list), 0);
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.ps.items.isEmpty());
	}

	@Test
	public void stickerGoesOnTheOverlayAndCloseClosesTheGrid() {
		click(R.id.ivsticker);
		pick((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gvlist), 2);
		assertEquals(1, editor.ps.items.size());

		click(R.id.ivsticker);
		Dialog grid = ShadowDialog.getLatestDialog();
		grid.findViewById(R.id.btnClose).performClick();
		assertFalse(grid.isShowing());
		assertEquals(1, editor.ps.items.size());
	}

	/**
	 * Builds a MotionEvent with one pointer per x, y pair, pointer IDs 0, 1 and so on, at time 0.
	 */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void overlayItemsMoveResizeAndGetDeleted() {
		PhotoSortrView ps = editor.ps;
		ps.loadSticker(editor, Glob.stickers[0]);
		PhotoSortrView.Item item = ps.items.get(0);
		float x = item.centerX, y = item.centerY;

		ps.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// The item was added at the view centre, so the down there hits it and a move of (20, 10)
		// shifts its centre by the same amount.
		ps.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10));
		assertEquals(x + 20, item.centerX, 0.01);
		assertEquals(y + 10, item.centerY, 0.01);

		float scale = item.scale;
		// The pointer index goes in the action's upper bits, so 1 << 8 marks the second pointer as
		// the one going down; the fingers start 40 apart and move to 80 apart, so the scale
		// doubles.
		ps.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), x + 20, y + 10, x + 60, y + 10));
		ps.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10, x + 100, y + 10));
		assertEquals(scale * 2, item.scale, 0.01);

		click(R.id.ivdelete);
		assertTrue(ps.items.isEmpty());
	}

	@Test
	public void saveWritesPhotoWithOverlayAndTellsTheScanner() {
		editor.ps.loadSticker(editor, Glob.stickers[0]);
		click(R.id.ivsave);

		// Saves go into a folder named Glob.app_name on external storage; exactly one file is
		// expected.
		File[] saved = new File(Environment.getExternalStorageDirectory(), Glob.app_name).listFiles();
		assertEquals(1, saved.length);
		Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
		View area = editor.findViewById(R.id.save_layout);
		assertEquals(area.getWidth(), image.getWidth());
		// The sticker, a red disc, sits in the middle of the edit area.
		assertEquals(Color.parseColor("#E53935"), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
		assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
		// The first broadcast asks the media scanner to index the new file by its path.
		Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(saved[0].getPath(), scan.getData().getPath());
	}

	@Test
	public void shareWritesOneFileAndSendsIt() {
		click(R.id.ivshare);
		// Sharing writes a fixed file name, Glob.app_name plus .jpg, inside that folder.
		File shared = new File(Environment.getExternalStorageDirectory(), Glob.app_name + "/" + Glob.app_name + ".jpg");
		assertTrue(shared.length() > 0);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aFailedWriteIsNotReportedAsSavedNorShared() throws Exception {
		// A plain file where the app's folder should be, so no image can be written into it.
		new File(Environment.getExternalStorageDirectory(), Glob.app_name).createNewFile();
		click(R.id.ivsave);
		assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
		click(R.id.ivshare);
		assertEquals("Share Failed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void wallpaperIsTheEditAreaAtScreenSize() {
		click(R.id.ivset);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The wallpaper must match the display's width and height in pixels.
		assertEquals(editor.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
		assertEquals(editor.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
	}

	@Test
	public void backHomeAndTheBackKeyReturnHome() {
		// 0 stands for the back key; each case builds a fresh editor, since the previous one is
		// finishing.
		for (int id : new int[] { R.id.ivback, R.id.ivhome, 0 }) {
			editor = Robolectric.buildActivity(Edit_Activity.class).setup().get();
			if (id == 0) {
				editor.onBackPressed();
			} else {
				click(id);
			}
			Intent home = shadowOf(editor).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertTrue(editor.isFinishing());
		}
	}
}
