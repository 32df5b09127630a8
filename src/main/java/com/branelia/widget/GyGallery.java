package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery where a fling selects exactly the next item (toward the fling), instead of sliding
 * freely past several.
 */
@SuppressWarnings("deprecation")
public class GyGallery extends Gallery {

	public GyGallery(Context context) {
		super(context);
	}

	public GyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A fling to the left selects the next item, one to the right the previous one. */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int next = getSelectedItemPosition() + (velocityX < 0 ? 1 : -1);
		if (next >= 0 && next < getCount()) {
			setSelection(next);
		}
		return true;
	}
}
