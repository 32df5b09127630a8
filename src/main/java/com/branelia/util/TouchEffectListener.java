/*
 * Greys a view while it is pressed and clears the grey on release or cancel. It never consumes the
 * event, so click handling still runs as usual.
 */
package com.branelia.util;

import android.view.MotionEvent;
import android.view.View;

final class TouchEffectListener implements View.OnTouchListener {
    private final View targetView;

    TouchEffectListener(View view) {
        targetView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A view tagged with this string skips the grey effect.
        if ("ignore_touch_effect".equals(targetView.getTag())) {
            return false;
        }
        // Disabled or non-clickable views get no effect; the checks and filter use targetView
        // rather than v, so the effect can land on a view other than the one touched.
        if (targetView.isClickable() && targetView.isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewEffectUtils.applyGreyFilter(targetView);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewEffectUtils.clearGreyFilter(targetView);
            }
        }
        return false;
    }
}
