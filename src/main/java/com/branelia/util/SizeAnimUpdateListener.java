/*
 * Per-frame update for animateBoundsValue: converts the animator's 1-to-100 value into a fraction
 * and interpolates the view's width and height between their start and end values, writing them
 * straight into its layout params.
 */
package com.branelia.util;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

final class SizeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final int startWidth;
    final int endWidth;
    final int startHeight;
    final int endHeight;

    SizeAnimUpdateListener(View view, int startWidth, int endWidth, int startHeight, int endHeight) {
        this.view = view;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        evaluator = new IntEvaluator();
    }

    private IntEvaluator evaluator;

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        float fraction = ((Integer) anim.getAnimatedValue()).intValue() / 100f;
        this.view.getLayoutParams().width = this.evaluator.evaluate(fraction, this.startWidth, this.endWidth);
        this.view.getLayoutParams().height = this.evaluator.evaluate(fraction, this.startHeight,
                this.endHeight);
        // requestLayout is what makes the changed params take effect on screen; margins are not
        // touched here.
        this.view.requestLayout();
    }
}
