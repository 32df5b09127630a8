package com.branelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose wrap_content height is that of its tallest page (a plain ViewPager fills its
 * parent), so a pager of captions is as tall as its longest caption.
 */
public class GyViewPager extends ViewPager {

	public GyViewPager(Context context) {
		super(context);
	}

	public GyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
			int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.getMode(widthMeasureSpec));
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			height += getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
