/*
 * Gesture callbacks for HDHorListView. Down and fling events are forwarded to the list unchanged.
 * Scroll, tap and long-press first call resetState. Scrolling shifts the children horizontally,
 * while taps and long presses are mapped to adapter positions for the list's item listeners. Item
 * events are skipped while layoutBlocked is set.
 */
package com.branelia.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HDHorListView owner;
    HorListViewGestureListener(HDHorListView horlistview) {
        super();
        owner = horlistview;
    }
    @Override
    public boolean onDown(MotionEvent motionevent) {
        return owner.onDownEvent(motionevent);
    }
    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return owner.onFlingEvent(motionevent, motionevent1, f, f1);
    }
    @Override
    public void onLongPress(MotionEvent motionevent) {
        owner.resetState();
        int i = owner.pointToPosition((int)motionevent.getX(), (int)motionevent.getY());
        if(i >= 0 && !owner.layoutBlocked){
            View view = owner.getChildAt(i);
            AdapterView.OnItemLongClickListener onitemlongclicklistener = owner.getOnItemLongClickListener();
            if(onitemlongclicklistener != null){
                // i counts among the visible children, and adding firstPosition gives the adapter
                // position: with firstPosition 10, child 2 is item 12.
                int j = owner.firstPosition + i;
                if(onitemlongclicklistener.onItemLongClick(owner, view, j, owner.adapter.getItemId(j))){
                    // Haptic feedback plays only when the listener reports that it consumed the
                    // long press.
                    owner.performHapticFeedback(0);
                }
            }
        }
    }
    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        HDHorListView.setScrolling(owner, true);
        owner.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        owner.resetState();
        // distanceX is previous x minus current x, so a leftward drag of 15.6 px adds 15 to the
        // offset while the children move by the rounded 16.
        owner.scrollOffset = owner.scrollOffset + (int)f;
        owner.offsetChildren(Math.round(f));
        owner.requestLayout();
        return true;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        owner.resetState();
        AdapterView.OnItemClickListener onitemclicklistener = owner.getOnItemClickListener();
        int i = owner.pointToPosition((int)motionevent.getX(), (int)motionevent.getY());
        if(i >= 0 && !owner.layoutBlocked){
            View view = owner.getChildAt(i);
            int j = owner.firstPosition + i;
            if(onitemclicklistener != null){
                onitemclicklistener.onItemClick(owner, view, j, owner.adapter.getItemId(j));
                return true;
            }
        }
        // Reached when the tap hit no child, layout is blocked, or no item listener is set. The
        // empty-view listener then gets the tap and false is returned.
        if(owner.emptyViewClickListener != null && !owner.layoutBlocked){
            owner.emptyViewClickListener.onClick(owner);
        }
        return false;
    }
}
