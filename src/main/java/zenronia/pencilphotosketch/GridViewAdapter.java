/*
 * Lists saved image files for a grid: the paths are the items, and each cell decodes its file from
 * disk whenever it is bound and takes the name at the same position as its content description.
 */
package zenronia.pencilphotosketch;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/** A grid over saved image files: each item shows the file at that position. */
public class GridViewAdapter extends ArrayAdapter<String> {
	private final String[] names;

	public GridViewAdapter(Context context, String[] paths, String[] names) {
		super(context, 0, paths);
		this.names = names;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is cast straight back, since this adapter only ever creates ImageViews.
		ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		image.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
		image.setContentDescription(names[position]);
		return image;
	}
}
