package zenronia.pencilphotosketch;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The editor's effect strip, in the order of Edit_Activity's onItemClick. */
public class ImageEffect_Adapter extends BaseAdapter {
	static final int[] thumbs = { R.drawable.effect0, R.drawable.effect1, R.drawable.effect2,
			R.drawable.effect3, R.drawable.effect4, R.drawable.effect5, R.drawable.effect6,
			R.drawable.effect7, R.drawable.effect8, R.drawable.effect9, R.drawable.effect10 };
	static final String[] names = { "Normal", "Sketch", "Black", "Blur", "Sharpen", "Mean",
			"Color", "Red", "Blue", "Green", "Shading" };

	private final Context context;

	public ImageEffect_Adapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return thumbs.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = convertView == null ? new TextView(context) : (TextView) convertView;
		item.setText(names[position]);
		item.setTextColor(Color.BLACK);
		item.setGravity(Gravity.CENTER);
		item.setCompoundDrawablesWithIntrinsicBounds(0, thumbs[position], 0, 0);
		return item;
	}
}
