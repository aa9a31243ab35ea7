package zenronia.pencilphotosketch;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;

/**
 * The editor's effects. Each returns a new ARGB_8888 bitmap of the source's size and leaves the
 * source as it was.
 */
public class ApplyFilter {
	// Blur of the inverted gray that the pencil sketch is dodged against.
	static final double SKETCH_SIGMA = 10.0;

	/** The pencil sketch: the gray of src colour-dodged against its blurred inverse. */
	public static Bitmap applySketch(Bitmap src) {
		return sketch(src, false);
	}

	/** The same dodge on each colour channel, so the sketch keeps the photo's colours. */
	public static Bitmap applyColorSketch(Bitmap src) {
		return sketch(src, true);
	}

	private static Bitmap sketch(Bitmap src, boolean colour) {
		int[] px = pixels(src);
		int[] blend = new int[px.length];
		for (int i = 0; i < px.length; i++) {
			blend[i] = 255 - gray(px[i]);
		}
		ImageProcessorHelper.gaussGray(blend, SKETCH_SIGMA, SKETCH_SIGMA, src.getWidth(), src.getHeight());
		for (int i = 0; i < px.length; i++) {
			int p = px[i], b = blend[i];
			if (colour) {
				px[i] = Color.argb(Color.alpha(p), dodge(Color.red(p), b),
						dodge(Color.green(p), b), dodge(Color.blue(p), b));
			} else {
				int g = dodge(gray(p), b);
				px[i] = Color.rgb(g, g, g);
			}
		}
		return create(px, src);
	}

	// Colour dodge: base brightened by the blend, so a flat area turns white and an edge stays dark.
	private static int dodge(int base, int blend) {
		return blend >= 255 ? 255 : clamp(base * 255.0 / (255 - blend));
	}

	public static Bitmap applyNormalImage(Bitmap src) {
		return src.copy(Config.ARGB_8888, true);
	}

	public static Bitmap applyGaussianBlur(Bitmap src) {
		return convolve(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16);
	}

	public static Bitmap applySharpen(Bitmap src, double weight) {
		return convolve(src, new double[] { 0, -2, 0, -2, weight, -2, 0, -2, 0 }, weight - 8);
	}

	public static Bitmap applyMeanRemoval(Bitmap src) {
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1);
	}

	/** A 3x3 convolution divided by factor; the border pixels stay as they were. */
	static Bitmap convolve(Bitmap src, double[] kernel, double factor) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = pixels(src), out = in.clone();
		for (int y = 1; y < h - 1; y++) {
			for (int x = 1; x < w - 1; x++) {
				double r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					int p = in[(y + k / 3 - 1) * w + x + k % 3 - 1];
					r += Color.red(p) * kernel[k];
					g += Color.green(p) * kernel[k];
					b += Color.blue(p) * kernel[k];
				}
				out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(r / factor),
						clamp(g / factor), clamp(b / factor));
			}
		}
		return create(out, src);
	}

	/** Raises each channel by its own percentage: value x (1 + percent / 100). */
	public static Bitmap applyColorFilter(Bitmap src, double red, double green, double blue) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int p = px[i];
			px[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) * (1 + red / 100)),
					clamp(Color.green(p) * (1 + green / 100)), clamp(Color.blue(p) * (1 + blue / 100)));
		}
		return create(px, src);
	}

	/** Raises one channel by percent: type 1 red, 2 green, 3 blue. */
	public static Bitmap applyBoost(Bitmap src, int type, double percent) {
		return applyColorFilter(src, type == 1 ? percent : 0, type == 2 ? percent : 0,
				type == 3 ? percent : 0);
	}

	/** Black or white by the gray level against the middle, alpha kept. */
	public static Bitmap applyBlackFilter(Bitmap src) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int v = gray(px[i]) >= 128 ? 255 : 0;
			px[i] = Color.argb(Color.alpha(px[i]), v, v, v);
		}
		return create(px, src);
	}

	/** Each pixel's colour ANDed with the shading colour, alpha kept. */
	public static Bitmap applyShadingFilter(Bitmap src, int color) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			px[i] = px[i] & (color | 0xFF000000);
		}
		return create(px, src);
	}

	private static int gray(int p) {
		return (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
	}

	private static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, v));
	}

	private static int[] pixels(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		return px;
	}

	private static Bitmap create(int[] px, Bitmap src) {
		return Bitmap.createBitmap(px, src.getWidth(), src.getHeight(), Config.ARGB_8888);
	}
}
