/*
 * Steps a WheelView's scroller one frame per message, feeding each change in position to doScroll.
 * When the scroller stops, message 0 justifies the wheel and any other message finishes scrolling.
 */
package com.branelia.widget;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler
{
	final WheelView wheel;

	WheelScrollHandler(WheelView wheelview)
	{
		wheel = wheelview;
	}

	@Override
	public void handleMessage(Message message)
	{
		wheel.scroller.computeScrollOffset();
		int i = wheel.scroller.getCurrY();
		// E.g. lastScrollY 130 and a current position of 150 scroll by -20.
		int j = wheel.lastScrollY - i;
		wheel.lastScrollY = i;
		if (j != 0)
			wheel.doScroll(j);
		if (Math.abs(i - wheel.scroller.getFinalY()) < 1)
		{
			wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished())
		{
			// One step per frame (about 16 ms), so the scroller's clock moves between steps.
			wheel.animationHandler.sendEmptyMessageDelayed(message.what, 16);
		} else if (message.what == 0)
		{
			wheel.justify();
		} else
		{
			wheel.finishScrolling();
		}
	}
}
