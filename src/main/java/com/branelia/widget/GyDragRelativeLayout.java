/*
 * Wraps content in a RelativeLayout that blocks its children while the linked GyDragLayout is not
 * Close. In that state it takes every touch and closes the drag layout when the finger lifts.
 * setDragLayout must be called before any touch arrives, since both touch handlers read
 * dragLayout.
 */
package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GyDragRelativeLayout extends RelativeLayout {

    private GyDragLayout dragLayout;

    public GyDragRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GyDragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GyDragRelativeLayout(Context context) {
        super(context);
    }

    public void setDragLayout(GyDragLayout dl) {
        this.dragLayout = dl;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //当盒子处于打开状态就拦截事件
        if (dragLayout.getStatus() != GyDragLayout.Status.Close) {
            // Returning true takes the touch from the children, so nothing inside can be tapped
            // while the layout is open.
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragLayout.getStatus() != GyDragLayout.Status.Close) {
            // Down and move events are consumed without action. Only the lift closes the drag
            // layout.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.close();
            }
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
