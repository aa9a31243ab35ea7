package zenronia.pencilphotosketch;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** A grid over saved image files: each item shows the file at that position. */
public class GridViewAdapter extends BaseAdapter {
	private final Context context;
	private final String[] paths, names;

	public GridViewAdapter(Context context, String[] paths, String[] names) {
		this.context = context;
		this.paths = paths;
		this.names = names;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setImageBitmap(BitmapFactory.decodeFile(paths[position]));
		image.setContentDescription(names[position]);
		return image;
	}
}
