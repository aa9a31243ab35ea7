/*
 * Robolectric tests that drive the splash and home screens through clicks and activity results,
 * then check the next started activity, the bitmap kept in Glob.bmp and the toast text. The splash
 * test waits in real time, because its next activity appears only after the main looper and other
 * threads have run. The home tests read the started intent straight after receiveResult, with no
 * wait. StartApp reuses nextStarted to follow the splash to whatever screen it opens.
 */
package zenronia.pencilphotosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Runs the main looper in real time until done, for work on other threads. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// The 10-second deadline lets the loop end on its own; a condition that never comes true
		// just returns, and the caller's assertion then fails.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Idling runs the tasks already posted to the main looper, and the sleep gives other
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static Intent nextStarted(Activity activity) throws InterruptedException {
		// A one-element array lets the lambda store the intent, because getNextStartedActivity
		// removes it from the queue and a second call would miss it.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void splashShowsNameThenOpensHome() throws Exception {
		AutoSplashActivity splash = Robolectric.buildActivity(AutoSplashActivity.class).setup().get();
		assertEquals(Glob.app_name, ((TextView) splash.findViewById(R.id.app_name)).getText().toString());
		Intent next = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * Returns the activity that home starts after the picked file comes back, or null if it starts
	 * none.
	 */
	static Intent pick(MainActivity home, File file) {
		home.findViewById(R.id.btnpick).performClick();
		Intent picker = shadowOf(home).getNextStartedActivity();
		assertEquals("image/*", picker.getType());
		shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// This is read at once, so the picked image must be handled before receiveResult returns.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void pickedPhotoOpensEditor() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		// Width 8 differs from height 6, so the width check proves the orientation, and pixel
		// (3,3) lies inside both sides.
		Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent editor = pick(home, png);
		assertEquals(Edit_Activity.class.getName(), editor.getComponent().getClassName());
		assertEquals(8, Glob.bmp.getWidth());
		assertEquals(Color.RED, Glob.bmp.getPixel(3, 3));
	}

	@Test
	public void cancelOrAFileThatIsNoImageStaysHome() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("no image".getBytes());
		}
		// The text file cannot be decoded as an image, so no editor is started and the same toast
		// as for a cancel appears.
		assertNull(pick(home, text));
		assertEquals("Image Not Selected", ShadowToast.getTextOfLatestToast());

		// Clearing the toast keeps the first toast from satisfying the cancel case below.
		ShadowToast.reset();
		home.findViewById(R.id.btnpick).performClick();
		// A cancel returns no data intent, so this case also covers null data.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("Image Not Selected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryButtonOpensMyGallery() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btngallery).performClick();
		assertEquals(MyGallary_Activity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
