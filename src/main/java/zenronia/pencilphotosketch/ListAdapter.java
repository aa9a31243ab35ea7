package zenronia.pencilphotosketch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The text dialog's font grid: a sample word in each font asset. */
public class ListAdapter extends BaseAdapter {
	private final Context context;
	private final String[] fonts;

	public ListAdapter(Context context, String[] fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	@Override
	public int getCount() {
		return fonts.length;
	}

	@Override
	public Object getItem(int position) {
		return fonts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView sample = convertView == null ? new TextView(context) : (TextView) convertView;
		sample.setText("Text");
		sample.setTextSize(24);
		sample.setTextColor(Color.BLACK);
		sample.setGravity(Gravity.CENTER);
		sample.setPadding(0, 20, 0, 20);
		sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
		return sample;
	}
}
