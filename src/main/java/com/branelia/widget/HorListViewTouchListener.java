/*
 * Touch listener for HDHorListView. It hands each event to the list's static handleTouchEvent
 * first, then lets the gesture detector decide whether the event is consumed.
 */
package com.branelia.widget;

import android.view.MotionEvent;
import android.view.View;

class HorListViewTouchListener implements View.OnTouchListener {
    final HDHorListView owner;
    HorListViewTouchListener(HDHorListView horlistview) {
        super();
        owner = horlistview;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        HDHorListView.handleTouchEvent(owner, motionevent);
        return owner.gestureDetector.onTouchEvent(motionevent);
    }
}
