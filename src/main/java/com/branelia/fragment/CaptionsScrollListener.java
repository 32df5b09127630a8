/*
 * While the caption list scrolls, finds the row under the vertical centre of the selectTime label
 * and shows that caption's start time in the label. It keeps the millisecond value in the label's
 * tag for CaptionsPlayClickListener. Scroll-state changes either turn time-selection mode on and
 * cancel the pending hide, or schedule the hide ten seconds later.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.branelia.util.DateUtils;

class CaptionsScrollListener implements AbsListView.OnScrollListener {

	final MooreSongCaptionsFragment captionsFragment;
	CaptionsScrollListener(MooreSongCaptionsFragment captionsFragment) {
		this.captionsFragment = captionsFragment;
	} 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		int childCount = view.getChildCount();
		// Window coordinates are used for both the label and the rows, so they are compared in the
		// same frame; the position arrays are fields reused on every scroll event.
		captionsFragment.selectTime.getLocationInWindow(captionsFragment.captionPosition);
	    int selectCaptionTop = captionsFragment.captionPosition[1];
		int selectCaptionCenter = selectCaptionTop + captionsFragment.selectTime.getHeight()/ 2;
		for (int i = 0; i < childCount; i++) {
			View childView = view.getChildAt(i);
			childView.getLocationInWindow(captionsFragment.captionOffsetPosition);
			// A row matches when its top is at or above the label centre and its bottom at or
			// below it. For example, a label centre of 500 matches a row spanning 480 to 540.
			if (captionsFragment.captionOffsetPosition[1] <= selectCaptionCenter && captionsFragment.captionOffsetPosition[1] + childView.getHeight() >= selectCaptionCenter) {
				CaptionViewHolder holder = (CaptionViewHolder) childView.getTag();
				// Spacer rows with a null etitle keep the previous time in place, yet the loop
				// still stops at them.
				if (holder != null && holder.caption != null && holder.caption.etitle != null) {
					captionsFragment.selectTime.setTag(holder.caption.getStartTime());
					captionsFragment.selectTime.setText(DateUtils.formatElapsedMillis(holder.caption.getStartTime()));
				}
				break;
			}
		}
	
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Time mode turns on only when the fragment flagged scrolling and the new state is not
		// idle (0); every other change schedules the hide. The flag is cleared below, so the next
		// change takes the else branch unless the fragment sets the flag again.
		if(captionsFragment.scrolling && scrollState != 0){
			captionsFragment.setTimeMode(true);
			captionsFragment.getHandler().removeCallbacks(captionsFragment.hideRunnable);
		}else{//停止滚动之后，十秒钟隐藏选择时间
			captionsFragment.getHandler().postDelayed(captionsFragment.hideRunnable, 10000);
		}
		captionsFragment.scrolling = false;
	}

}
