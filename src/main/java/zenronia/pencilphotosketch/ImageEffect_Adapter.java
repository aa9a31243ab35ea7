/*
 * Feeds the editor's effect strip: eleven labels, each drawn as black centred text under the
 * thumbnail at the same index in thumbs, so labels and thumbnails must stay the same length and in
 * the same order.
 */
package zenronia.pencilphotosketch;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The editor's effect strip, in the order of Edit_Activity's onItemClick. */
public class ImageEffect_Adapter extends ArrayAdapter<String> {
	/**
	 * One thumbnail per label, looked up by the label's position in getView.
	 */
	static final int[] thumbs = { R.drawable.effect0, R.drawable.effect1, R.drawable.effect2,
			R.drawable.effect3, R.drawable.effect4, R.drawable.effect5, R.drawable.effect6,
			R.drawable.effect7, R.drawable.effect8, R.drawable.effect9, R.drawable.effect10 };

	public ImageEffect_Adapter(Context context) {
		super(context, 0, new String[] { "Normal", "Sketch", "Black", "Blur", "Sharpen", "Mean",
				"Color", "Red", "Blue", "Green", "Shading" });
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		item.setText(getItem(position));
		item.setTextColor(Color.BLACK);
		item.setGravity(Gravity.CENTER);
		// The second argument is the top drawable, so the thumbnail sits above the label.
		item.setCompoundDrawablesWithIntrinsicBounds(0, thumbs[position], 0, 0);
		return item;
	}
}
