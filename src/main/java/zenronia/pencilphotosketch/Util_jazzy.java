/*
 * Converts a dp value to pixels using the display density, dropping any fractional part.
 */
package zenronia.pencilphotosketch;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util_jazzy {

	public static int dpToPx(Resources resources, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, resources.getDisplayMetrics());
	}

}
