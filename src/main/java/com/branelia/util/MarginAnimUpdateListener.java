/*
 * Per-frame update for animateLayoutMargins: turns the animator's 1-to-100 value into a fraction,
 * writes interpolated width, height, left margin and top margin, then requests layout so the
 * change shows. AnimHelper passes the view's own RelativeLayout params, so all four values land on
 * the same object.
 */
package com.branelia.util;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

final class MarginAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final int startWidth;
    final int endWidth;
    final int startHeight;
    final int endHeight;
    final RelativeLayout.LayoutParams params;
    final int startLeft;
    final int endLeft;
    final int startTop;
    final int endTop;
    MarginAnimUpdateListener(final View view, int startWidth, int endWidth, int startHeight,
            int endHeight, RelativeLayout.LayoutParams params, int startLeft, int endLeft,
            int startTop, int endTop) {
        this.view = view;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.params = params;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        evaluator = new IntEvaluator();
    }

    private IntEvaluator evaluator;

    @Override
    public void onAnimationUpdate(final ValueAnimator anim) {
        // Dividing by 100f keeps the fraction fractional; at tick 75 a height going from 200 to
        // 400 becomes 350, and the last tick gives exactly the end value.
        float fraction = ((Integer) anim.getAnimatedValue()).intValue() / 100f;
        view.getLayoutParams().width = evaluator.evaluate(fraction, startWidth, endWidth);
        view.getLayoutParams().height = evaluator.evaluate(fraction, startHeight, endHeight);
        params.leftMargin = evaluator.evaluate(fraction, startLeft, endLeft);
        params.topMargin = evaluator.evaluate(fraction, startTop, endTop);
        view.requestLayout();
    }
}
