/*
 * Checks ApplyFilter's per-pixel arithmetic on tiny bitmaps built from colour arrays, with
 * expected values worked by hand: the sketch dodge on flat areas and at an edge, the 3x3
 * convolutions, and the colour, boost, threshold and AND rules.
 */
package zenronia.pencilphotosketch;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyFilterTest {

	static Bitmap image(int width, int... colors) {
		// Height is the colour count divided by width, so the colours must fill whole rows.
		return Bitmap.createBitmap(colors, width, colors.length / width, Bitmap.Config.ARGB_8888);
	}

	static int gray(int v) {
		return Color.rgb(v, v, v);
	}

	@Test
	public void sketchWhitensFlatAreasAndDarkensEdges() {
		int[] px = new int[40 * 20];
		for (int i = 0; i < px.length; i++) {
			px[i] = i % 40 < 20 ? Color.BLACK : Color.RED;
		}
		Bitmap src = image(40, px);
		Bitmap sketch = ApplyFilter.applySketch(src);
		assertEquals(Color.WHITE, sketch.getPixel(2, 10));
		// Gray of pure red is 85, so its inverse is 170 and the blurred blend there is 170 or
		// more; dodge(85, 170) = 85 * 255 / 85 = 255, and higher blends clamp to 255.
		assertEquals(Color.WHITE, sketch.getPixel(37, 10));
		// At the edge the base is black, 0, and the red side pulls the blend below 255, so the
		// dodge stays 0.
		assertEquals(Color.BLACK, sketch.getPixel(19, 10));
		// The colour sketch keeps the photo's colour where the gray sketch turns it white.
		assertEquals(Color.RED, ApplyFilter.applyColorSketch(src).getPixel(37, 10));
		assertEquals(Color.RED, src.getPixel(37, 10));
	}

	@Test
	public void convolutionWeighsTheNeighbourhoodAndKeepsTheBorder() {
		// A 3x3 image has one non-border pixel, (1, 1), so every other pixel is copied unchanged.
		Bitmap src = image(3, gray(10), gray(50), gray(10), gray(50), gray(100), gray(50), gray(10), gray(50), gray(10));
		// (10 + 2*50 + 10 + 2*50 + 4*100 + 2*50 + 10 + 2*50 + 10) / 16 = 52
		assertEquals(gray(52), ApplyFilter.applyGaussianBlur(src).getPixel(1, 1));
		// (12*100 - 2*4*50) / (12 - 8) = 200
		assertEquals(gray(200), ApplyFilter.applySharpen(src, 12).getPixel(1, 1));
		assertEquals(gray(10), ApplyFilter.applySharpen(src, 12).getPixel(0, 0));
		// 9*100 - 4*50 - 4*10 = 660, clamped to 255; and 9*0 - 8*10 clamped to 0
		assertEquals(Color.WHITE, ApplyFilter.applyMeanRemoval(src).getPixel(1, 1));
		Bitmap dark = image(3, gray(10), gray(10), gray(10), gray(10), Color.BLACK, gray(10), gray(10), gray(10), gray(10));
		assertEquals(Color.BLACK, ApplyFilter.applyMeanRemoval(dark).getPixel(1, 1));
	}

	@Test
	public void colourRulesPerPixel() {
		Bitmap src = image(3, Color.rgb(100, 200, 60), gray(127), gray(128));
		// Red 100 * 1.5 = 150, green 200 * 1.5 = 300 clamped to 255, blue left as it was.
		assertEquals(Color.rgb(150, 255, 60), ApplyFilter.applyColorFilter(src, 50, 50, 0).getPixel(0, 0));
		assertEquals(Color.rgb(100, 200, 90), ApplyFilter.applyBoost(src, 3, 50).getPixel(0, 0));
		assertEquals(Color.rgb(150, 200, 60), ApplyFilter.applyBoost(src, 1, 50).getPixel(0, 0));

		Bitmap black = ApplyFilter.applyBlackFilter(src);
		// Gray 127 falls below the threshold of 128; gray 128 reaches it and turns white.
		assertEquals(Color.BLACK, black.getPixel(1, 0));
		assertEquals(Color.WHITE, black.getPixel(2, 0));

		assertEquals(Color.rgb(100, 0, 60), ApplyFilter.applyShadingFilter(src, 0xFFFF00FF).getPixel(0, 0));
	}
}
