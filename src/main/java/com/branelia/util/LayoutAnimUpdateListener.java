/*
 * Per-frame update for animateLayoutThenEnable: maps the animator's 1-to-100 value to a fraction
 * and interpolates width, height, left margin and top margin between their start and end values,
 * then asks for a new layout. When extraView is an HDVideoView its captions are refreshed on every
 * frame, so they follow the resized view.
 */
package com.branelia.util;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.branelia.widget.HDVideoView;

final class LayoutAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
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
    final View extraView;

    LayoutAnimUpdateListener(final View view, int startWidth, int endWidth, int startHeight,
            int endHeight, RelativeLayout.LayoutParams params, int startLeft, int endLeft,
            int startTop, int endTop, View extraView) {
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
        this.extraView = extraView;
        evaluator = new IntEvaluator();
    }

    private IntEvaluator evaluator;

    @Override
    public void onAnimationUpdate(final ValueAnimator anim) {
        // IntEvaluator computes start + fraction * (end - start), cut to an int: at tick 40, a
        // left margin going from 0 to 250 becomes 100.
        float fraction = ((Integer) anim.getAnimatedValue()).intValue() / 100f;
        view.getLayoutParams().width = evaluator.evaluate(fraction, startWidth, endWidth);
        view.getLayoutParams().height = evaluator.evaluate(fraction, startHeight, endHeight);
        params.leftMargin = evaluator.evaluate(fraction, startLeft, endLeft);
        params.topMargin = evaluator.evaluate(fraction, startTop, endTop);
        if (extraView!= null && extraView instanceof HDVideoView) {
            ((HDVideoView)extraView).updateCaptionView();
        }
        // Changing the params fields alone does not move the view; requestLayout makes the parent
        // lay it out again with them.
        view.requestLayout();
    }

}
