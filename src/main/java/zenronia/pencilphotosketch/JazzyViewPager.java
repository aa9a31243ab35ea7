package zenronia.pencilphotosketch;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager that draws a transition between the two pages while the user pages, and maps
 * positions to the adapter's page objects.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		FlipHorizontal
	}

	private TransitionEffect mEffect;
	private final HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}

	/** The page view that shows the object of that position, as the adapter tells, or null. */
	public View findViewFromObject(int position) {
		Object obj = mObjs.get(position);
		for (int i = 0; obj != null && i < getChildCount(); i++) {
			if (getAdapter().isViewFromObject(getChildAt(i), obj)) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect == TransitionEffect.FlipHorizontal) {
			// Both pages are held in place and turn about their vertical middle: the left one
			// from 0 to 180 degrees, the right one from -180 to 0, each shown while it faces us.
			flip(findViewFromObject(position), 180 * offset, offsetPixels);
			flip(findViewFromObject(position + 1), 180 * offset - 180,
					offsetPixels - getWidth() - getPageMargin());
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	private static void flip(View page, float degrees, float translation) {
		if (page != null) {
			page.setVisibility(Math.abs(degrees) < 90 ? VISIBLE : INVISIBLE);
			page.setRotationY(degrees);
			page.setTranslationX(translation);
		}
	}
}
