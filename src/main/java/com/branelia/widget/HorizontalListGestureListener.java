/*
 * Forwards GestureDetector callbacks to a HorizontalListView. Down and fling go straight to the
 * view. Scroll adds the drag distance to its target scroll offset and requests layout. Long press
 * and confirmed tap find the child under the event and notify the view's item listeners. Adapter
 * positions are child index plus leftViewIndex plus one.
 */
package com.branelia.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return listView.onDown(motionevent);
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return listView.onFling(motionevent, motionevent1, f, f1);
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        int i = listView.getChildCount();
        // Scans visible children in order and stops at the first that contains the event; with no
        // match nothing is reported. Example: leftViewIndex 4 and child 0 give position 5.
        for (int j = 0; j < i; j++) {
            View view = listView.getChildAt(j);
            if (!HorizontalListView.isEventWithinView(listView, motionevent, view))
                continue;
            if (listView.itemLongClickListener != null) {
                listView.itemLongClickListener.onItemLongClick(listView, view, listView.leftViewIndex + 1 + j, listView.adapter.getItemId(j + (listView.leftViewIndex + 1)));
            }
            break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        synchronized (listView) {
            // The distance is the delta since the previous scroll event, positive when the finger
            // moves left; the int cast drops fractions of a pixel.
            listView.targetScrollX += (int) f;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);
            if (!HorizontalListView.isEventWithinView(listView, motionevent, view))
                continue;
            if (listView.itemClickListener != null) {
                listView.itemClickListener.onItemClick(listView, view, i + 1 + listView.leftViewIndex, listView.adapter.getItemId(i + 1 + listView.leftViewIndex));
            }
            if (listView.itemSelectedListener != null) {
                listView.itemSelectedListener.onItemSelected(listView, view, i + 1 + listView.leftViewIndex, listView.adapter.getItemId(i + 1 + listView.leftViewIndex));
            }
            break;
        }

        // Consumes the tap even when no child was hit or no listener is set.
        return true;
    }
}
