/*
 * Translates touch gestures on a WheelView into scrolling: drags move it directly, flings start
 * its scroller, and a press during a running scroll stops it.
 */
package com.branelia.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final WheelView wheel;

	WheelGestureListener(WheelView wheelview)
	{
		wheel = wheelview;
	}

	@Override
	public boolean onDown(MotionEvent motionevent)
	{
		if (wheel.isScrollingPerformed)
		{
			wheel.scroller.forceFinished(true);
			wheel.clearMessages();
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		// Position in pixels, e.g. item 3 with height 40 and offset 10 gives 130.
		wheel.lastScrollY = (wheel.currentItem * wheel.getItemHeight()) + wheel.scrollingOffset;
		// A cyclic wheel is bounded only by plus and minus Integer.MAX_VALUE, a plain one by 0 to
		// item count times item height.
		int i = wheel.isCyclic ? 0x7fffffff : wheel.adapter.getItemsCount() * wheel.getItemHeight();
		int j = wheel.isCyclic ? -i : 0;
		wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) (-f1) / 2, 0, 0, j, i);
		wheel.setNextMessage(0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		wheel.startScrolling();
		wheel.doScroll((int) (-f1));
		return true;
	}
}
