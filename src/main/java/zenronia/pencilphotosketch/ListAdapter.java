/*
 * Fills the text dialog's font grid: each item is a font asset path, and each cell shows the word
 * Text in that typeface, black and centred, so the user picks a font by its look.
 */
package zenronia.pencilphotosketch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The text dialog's font grid: a sample word in each font asset. */
public class ListAdapter extends ArrayAdapter<String> {

	public ListAdapter(Context context, String[] fonts) {
		super(context, 0, fonts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView sample = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		sample.setText("Text");
		sample.setTextSize(24);
		sample.setTextColor(Color.BLACK);
		sample.setGravity(Gravity.CENTER);
		sample.setPadding(0, 20, 0, 20);
		// The item string is used as a path inside the app's assets.
		sample.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
		return sample;
	}
}
