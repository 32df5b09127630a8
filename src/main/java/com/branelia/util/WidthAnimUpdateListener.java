/*
 * Per-frame update for animateWidth: maps the animator's 1-to-100 value to a fraction,
 * interpolates only the layout width and requests layout; height and margins stay as they are.
 */
package com.branelia.util;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

final class WidthAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final int startWidth;
    final int endWidth;

    WidthAnimUpdateListener(final View view, int startWidth, int endWidth) {
        this.view = view;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        evaluator = new IntEvaluator();
    }

    private IntEvaluator evaluator;

    @Override
    public void onAnimationUpdate(final ValueAnimator anim) {
        // At tick 25 a width going from 200 to 400 becomes 250.
        float fraction = ((Integer) anim.getAnimatedValue()).intValue() / 100f;
        view.getLayoutParams().width = evaluator.evaluate(fraction, startWidth, endWidth);
        view.requestLayout();
    }

}
