/*
 * Holds overlay items as drawables placed by centre and scale, and draws them in list order so
 * later items lie on top. New stickers and texts start at the view's centre; ACTION_DOWN picks the
 * topmost item under the finger, then one-finger moves shift its centre by the finger's travel and
 * two-finger moves multiply its scale by the change in distance between the first two pointers.
 */
package zenronia.pencilphotosketch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The editor's overlay of stickers and texts, drawn over the photo. One finger drags the item
 * under it, two fingers resize it.
 */
public class PhotoSortrView extends View {

	static class Item {
		final Drawable drawable;
		/**
		 * The drawn size is the intrinsic size times scale, about the centre; for example a
		 * 200-wide drawable at scale 0.5 spans centerX minus 50 to centerX plus 50.
		 */
		float centerX, centerY, scale;

		Item(Drawable drawable, float centerX, float centerY, float scale) {
			this.drawable = drawable;
			this.centerX = centerX;
			this.centerY = centerY;
			this.scale = scale;
		}

		float halfWidth() {
			return drawable.getIntrinsicWidth() * scale / 2;
		}

		float halfHeight() {
			return drawable.getIntrinsicHeight() * scale / 2;
		}

		boolean contains(float x, float y) {
			return Math.abs(x - centerX) <= halfWidth() && Math.abs(y - centerY) <= halfHeight();
		}
	}

	final ArrayList<Item> items = new ArrayList<Item>();
	private Item touched;
	/**
	 * Previous drag position and previous two-finger distance, so each move applies only the
	 * change since the last event.
	 */
	private float lastX, lastY, lastSpan;

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadSticker(Context context, int sticker) {
		add(context.getResources().getDrawable(sticker));
	}

	public void loadText(Context context, Drawable text) {
		add(text);
	}

	public void removeImages() {
		items.clear();
		invalidate();
	}

	// A new item is centred in the view, shrunk to fit its width.
	private void add(Drawable drawable) {
		float scale = 1;
		// Before layout the width is 0 and the item keeps scale 1; a 900-wide drawable in a
		// 600-wide view gets scale 600 / 900 = 0.667.
		if (getWidth() > 0 && drawable.getIntrinsicWidth() > getWidth()) {
			scale = getWidth() / (float) drawable.getIntrinsicWidth();
		}
		items.add(new Item(drawable, getWidth() / 2f, getHeight() / 2f, scale));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Item item : items) {
			item.drawable.setBounds((int) (item.centerX - item.halfWidth()),
					(int) (item.centerY - item.halfHeight()),
					(int) (item.centerX + item.halfWidth()),
					(int) (item.centerY + item.halfHeight()));
			item.drawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = null;
			// The item drawn last is on top, so it is the one picked up.
			for (int i = items.size() - 1; i >= 0 && touched == null; i--) {
				if (items.get(i).contains(event.getX(), event.getY())) {
					touched = items.get(i);
				}
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The drag goes on with the finger that stays.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched == null) {
				break;
			}
			if (event.getPointerCount() > 1) {
				float span = span(event);
				// A zero span, as with two pointers on one spot, would divide by zero, so scaling
				// waits until a later move.
				if (lastSpan > 0) {
					touched.scale *= span / lastSpan;
				}
				lastSpan = span;
			} else {
				touched.centerX += event.getX() - lastX;
				touched.centerY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
