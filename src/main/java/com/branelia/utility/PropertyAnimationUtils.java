/*
 * Animates a view's size and position by running a ValueAnimator from 1 to 100. Each frame turns
 * the value into a fraction of 100, interpolates integer layout values between their start and
 * end, writes them into the target's layout params and requests layout. The two variants that move
 * margins cast the params to RelativeLayout.LayoutParams, so their target must sit in a
 * RelativeLayout. The three variants differ in which values move, in duration and in how listeners
 * are attached.
 */
package com.branelia.utility;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.branelia.AppConst;
import com.branelia.BraneliaApp;
import com.branelia.widget.HDVideoView;

public class PropertyAnimationUtils {

    /**
     * clickableView is disabled while the animation runs and enabled again on end or cancel. If it
     * is an HDVideoView, its captions are updated every frame and once more shortly after the end.
     */
    public static void scaleVideoAnim(final View target, final View clickableView, final int widthStart,
            final int widthEnd,
            final int heightStart, final int heightEnd, final int leftMarginStart,
            final int leftMarginEnd, final int topMarginStart, final int topMarginEnd) {
        // Captured once for the margins; width and height are written through a fresh
        // getLayoutParams() call each frame, which returns this same object unless the params are
        // replaced while the animation runs.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target
                .getLayoutParams();
        // Starting at 1 makes the first fraction 0.01, not 0. The last value, 100, gives fraction
        // 1.0, so every end value is reached exactly.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);

        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                clickableView.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                clickableView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The caption update is posted 100 ms later so that it runs after the final layout
                // request from the update listener.
                clickableView.setEnabled(true);
                // 延后执行
                BraneliaApp.getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (clickableView != null && clickableView instanceof HDVideoView) {
                            ((HDVideoView) clickableView).updateCaptionView();
                        }
                    }
                }, 100);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                clickableView.setEnabled(true);
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // IntEvaluator computes (int)(start + fraction * (end - start)). With width 200 to
                // 400 and value 50: fraction 0.5, so 200 + 0.5 * 200 = 300.
                int currentValue = (Integer) animator.getAnimatedValue();
                float fraction = currentValue / 100f;
                target.getLayoutParams().width = mEvaluator.evaluate(fraction, widthStart,
                        widthEnd);
                target.getLayoutParams().height = mEvaluator.evaluate(fraction, heightStart,
                        heightEnd);
                params.leftMargin = mEvaluator.evaluate(fraction, leftMarginStart, leftMarginEnd);
                params.topMargin = mEvaluator.evaluate(fraction, topMarginStart, topMarginEnd);

                // 更新字幕
                if (clickableView != null && clickableView instanceof HDVideoView) {
                    ((HDVideoView) clickableView).updateCaptionView();
                }
                target.requestLayout();
            }
        });
        // Both settings of AppConst.VIDEO_SCALE give the same 50 ms duration.
        if (AppConst.VIDEO_SCALE) {
            valueAnimator.setDuration(50).start();
        } else {
            valueAnimator.setDuration(50).start();
        }
    }

    /**
     * Changes only the width, over 300 ms, so it does not cast the params and works with any
     * LayoutParams type. A null listener is skipped.
     */
    public static void rightInAnim(final View target, final int widthStart, final int widthEnd,
            Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);

        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (Integer) animator.getAnimatedValue();
                float fraction = currentValue / 100f;
                target.getLayoutParams().width = mEvaluator.evaluate(fraction, widthStart,
                        widthEnd);

                target.requestLayout();
            }
        });
        valueAnimator.setDuration(300).start();
    }

    /**
     * Same interpolation of width, height and margins as scaleVideoAnim, but over 1000 ms and with
     * no view enabling. The caller's listener is attached before start, so it receives
     * onAnimationStart.
     */
    public static void scaleStarAnim(final View target, final int widthStart, final int widthEnd,
            final int heightStart, final int heightEnd, final int leftMarginStart,
            final int leftMarginEnd, final int topMarginStart, final int topMarginEnd,
            Animator.AnimatorListener listener) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target
                .getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);

        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (Integer) animator.getAnimatedValue();
                float fraction = currentValue / 100f;
                target.getLayoutParams().width = mEvaluator.evaluate(fraction, widthStart,
                        widthEnd);
                target.getLayoutParams().height = mEvaluator.evaluate(fraction, heightStart,
                        heightEnd);
                // Margins go through the captured RelativeLayout params; requestLayout below makes
                // the new sizes and margins take effect.
                params.leftMargin = mEvaluator.evaluate(fraction, leftMarginStart, leftMarginEnd);
                params.topMargin = mEvaluator.evaluate(fraction, topMarginStart, topMarginEnd);

                target.requestLayout();
            }
        });
        valueAnimator.setDuration(1000).start();
    }
}
