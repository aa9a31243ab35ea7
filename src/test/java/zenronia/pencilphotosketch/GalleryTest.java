/*
 * Tests My Gallery against real PNG files written to a folder on mounted external storage: flip
 * paging, sharing the page on screen as a file URI, the empty or unmounted case and the ways home.
 * Each test gets its own folder through a unique Glob.app_name set in mount, and clean deletes the
 * files and restores the name, since Glob's fields are static and outlive a test.
 */
package zenronia.pencilphotosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	File folder;

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The gallery reads /sdcard/<Glob.app_name>; a name of its own keeps each test's folder apart.
		Glob.app_name = "GalleryTest" + System.nanoTime();
		folder = new File("/sdcard/" + Glob.app_name);
	}

	@After
	public void clean() {
		// listFiles returns null for a folder that does not exist; every test here creates the
		// folder through open.
		for (File f : folder.listFiles()) {
			f.delete();
		}
		folder.delete();
		Glob.app_name = "Pencil Photo Sketch";
	}

	/**
	 * Writes the given number of 10x10 PNGs, named 0.png, 1.png and so on, before the gallery is
	 * created and reads the folder.
	 */
	MyGallary_Activity open(int images) throws Exception {
		folder.mkdirs();
		for (int i = 0; i < images; i++) {
			Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return Robolectric.buildActivity(MyGallary_Activity.class).setup().get();
	}

	static String share(MyGallary_Activity gallery) {
		gallery.findViewById(R.id.btnshare).performClick();
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The gallery shares a file URI, so its path can be compared with the file on disk.
		assertEquals("file", stream.getScheme());
		return stream.getPath();
	}

	@Test
	public void pagesFlipAndShareTheCurrentImage() throws Exception {
		// Even with a stale position left in Glob, the first share after opening must send page 0.
		Glob.my_gallary_pos = 2; // where an earlier visit left it
		MyGallary_Activity gallery = open(3);
		JazzyViewPager pager = gallery.fullimage;
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, gallery.noimageavalible.getVisibility());
		assertEquals(folder.listFiles()[0].getPath(), share(gallery));

		// A quarter of the way to page 1, page 0 has turned 45 degrees and page 1 is hidden.
		pager.onPageScrolled(0, 0.25f, pager.getWidth() / 4);
		// The left page turns by 180 * offset, 180 * 0.25 = 45 degrees; the right page sits at 45
		// - 180 = -135, past 90, so it is hidden.
		assertEquals(45f, pager.findViewFromObject(0).getRotationY(), 0.01);
		assertEquals(View.INVISIBLE, pager.findViewFromObject(1).getVisibility());

		pager.setCurrentItem(1);
		assertEquals(folder.listFiles()[1].getPath(), share(gallery));

		View page = pager.findViewFromObject(0);
		// Destroying a page must detach its view from the pager.
		pager.getAdapter().destroyItem(pager, 0, page);
		assertNull(page.getParent());
	}

	@Test
	public void emptyOrUnreadableFolderShowsNoImages() throws Exception {
		MyGallary_Activity gallery = open(0);
		assertEquals(View.VISIBLE, gallery.noimageavalible.getVisibility());
		assertEquals(View.GONE, gallery.bottumbar.getVisibility());

		// With storage reported as removed, the same empty-state views are expected.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		gallery = open(0);
		assertEquals(View.VISIBLE, gallery.noimageavalible.getVisibility());
		assertEquals(View.GONE, gallery.bottumbar.getVisibility());
	}

	@Test
	public void backAndTheBackKeyGoHome() throws Exception {
		MyGallary_Activity gallery = open(1);
		gallery.findViewById(R.id.ivback).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		// The back key must do what the back button does.
		gallery.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
	}
}
