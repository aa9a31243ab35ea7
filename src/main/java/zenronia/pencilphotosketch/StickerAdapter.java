/*
 * Backs the sticker grid: each position indexes the given array of drawable resource IDs, getItem
 * returns that ID and getItemId is just the position.
 */
package zenronia.pencilphotosketch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The sticker grid: one image per sticker drawable. */
public class StickerAdapter extends BaseAdapter {
	private final Context context;
	private final int[] stickers;

	public StickerAdapter(Context context, int[] stickers) {
		this.context = context;
		this.stickers = stickers;
	}

	@Override
	public int getCount() {
		return stickers.length;
	}

	@Override
	public Object getItem(int position) {
		return stickers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are only ever ImageViews here, so a recycled one is cast back and given the new
		// resource.
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setImageResource(stickers[position]);
		return image;
	}
}
