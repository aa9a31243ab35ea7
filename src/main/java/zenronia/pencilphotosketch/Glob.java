package zenronia.pencilphotosketch;

import android.graphics.Bitmap;

/**
 * State shared by the screens: the app's name and package for the save folder and share texts,
 * the chosen photo and the editor's images.
 */
public class Glob {
	public static String app_name = "Pencil Photo Sketch";
	public static String package_name = "zenronia.pencilphotosketch";

	// The photo chosen on the home screen; bp is its mean-removal copy, the source of BOOST_GREEN.
	public static Bitmap bmp, bp;

	public static int Json_object;
	public static String Json_link;

	public static int[] stickers = { R.drawable.sticker1, R.drawable.sticker2,
			R.drawable.sticker3, R.drawable.sticker4 };

	// The page shown in My Gallery, the one btnshare sends.
	public static int my_gallary_pos;
}
