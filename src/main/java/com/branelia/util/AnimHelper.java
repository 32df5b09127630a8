/*
 * Static helpers that start view animations in two families: property animators, which change the
 * view's real properties or layout params, and legacy view Animations, which only change how the
 * view is drawn. The ValueAnimator-based helpers count from 1 to 100 and hand each tick to a small
 * update listener class, which turns it into a fraction and writes interpolated layout values.
 * Every helper starts its animation before returning. Where a listener parameter exists, null just
 * skips attaching one.
 */
package com.branelia.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.branelia.AppConfig;

public class AnimHelper {
    public static ObjectAnimator animateRotationY(int duration, View animView, int fromRotation,
            int toRotation, Animator.AnimatorListener listener) {
        // The listener is attached to the wrapping AnimatorSet rather than to the returned
        // ObjectAnimator.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(animView, "rotationY", fromRotation,
                toRotation);
        rotate.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        if (listener != null) {
            set.addListener(listener);
        }
        set.play(rotate);
        set.start();
        return rotate;
    }

    public static ValueAnimator animateBoundsValue(int duration, View animView, int fromWidth,
            int toWidth, int fromHeight, int toHeight, final Animator.AnimatorListener listener) {
        // Ticks run from 1 to 100, so the first frame is already 1% of the way: resizing from 100
        // to 300 wide starts at 102 and ends at 300.
        ValueAnimator vAnim = ValueAnimator.ofInt(1, 100);
        if (listener != null) {
            vAnim.addListener(listener);
        }
        vAnim.addUpdateListener(new SizeAnimUpdateListener(animView, fromWidth, toWidth, fromHeight, toHeight));
        vAnim.setDuration(duration).start();
        return vAnim;
    }

    /**
     * Slides the view by its translation, in pixels, with translateAnimation's argument order. The
     * layout position and size stay; the listener goes on the returned, running animator.
     */
    public static ObjectAnimator animateTranslation(int duration, View animView, int fromX, int toX,
            int fromY, int toY, final Animator.AnimatorListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(animView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, toX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, toY));
        if (listener != null) {
            anim.addListener(listener);
        }
        anim.setDuration(duration).start();
        return anim;
    }

    // fade动画,改变view的透明度
    public static void fadeAnimation(int duration, View animView, float fromValue,
            final float toValue, final Animation.AnimationListener listener) {
        // A view Animation only alters drawing; fillAfter keeps the final alpha on screen, but the
        // view's own alpha property is unchanged.
        Animation fadeOut = new AlphaAnimation(fromValue, toValue);
        fadeOut.setDuration(duration);
        if (listener != null) {
            fadeOut.setAnimationListener(listener);
        }
        fadeOut.setFillAfter(true);
        animView.startAnimation(fadeOut);
    }

    // 平移动画，主要改变view的位置
    public static void translateAnimation(int duration, View animView, int fromX, int toX,
            int fromY, int toY, final Animation.AnimationListener listener) {
        // With fillAfter the view stays drawn at the offset afterwards, yet its layout position
        // and touch area stay where they were.
        TranslateAnimation translateAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        translateAnim.setDuration(duration);
        if (listener != null) {
            translateAnim.setAnimationListener(listener);
        }
        translateAnim.setFillAfter(true);
        animView.startAnimation(translateAnim);
    }

    // 旋转动画，主要改变view的角度
    public static void rotateAnimation(int duration, View animView, int fromDegrees, int toDegrees,
            final Animation.AnimationListener listener) {
        // fillAfter is false here, so the view goes back to its unrotated drawing when the
        // animation ends.
        rotateAnimationWithFill(duration, false, animView, fromDegrees, toDegrees, listener);
    }

    public static void rotateAnimationWithFill(int duration, boolean fillAfter, View animView,
            int fromDegrees, int toDegrees, final Animation.AnimationListener listener) {
        // The pivot is at half the view's own width and height, its centre.
        RotateAnimation rotateAnim = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(duration);
        if (listener != null) {
            rotateAnim.setAnimationListener(listener);
        }
        rotateAnim.setFillAfter(fillAfter);
        animView.startAnimation(rotateAnim);
    }

    public static void animateLayoutMargins(View v, int fromWidth, int toWidth, int fromHeight,
            int toHeight, int fromLeft, int toLeft, int fromTop, int toTop,
            final Animator.AnimatorListener listener) {
        // This cast throws ClassCastException unless the view sits in a RelativeLayout; params is
        // the view's own LayoutParams object, so width, height and margins all land on one
        // instance.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        // Fixed one-second duration; callers cannot choose it.
        long duration = 1000;
        ValueAnimator vAnim = ValueAnimator.ofInt(1, 100);
        if (listener != null) {
            vAnim.addListener(listener);
        }
        vAnim.addUpdateListener(new MarginAnimUpdateListener(v, fromWidth, toWidth, fromHeight, toHeight, params, fromLeft, toLeft, fromTop, toTop));
        vAnim.setDuration(duration).start();
    }

    public static void animateWidth(final View v, int fromWidth, int toWidth,
            final Animator.AnimatorListener listener) {
        // Width only, over a fixed 300 ms, with the same 1-to-100 tick scheme.
        ValueAnimator vAnim = ValueAnimator.ofInt(1, 100);
        if (listener != null) {
            vAnim.addListener(listener);
        }
        vAnim.addUpdateListener(new WidthAnimUpdateListener(v, fromWidth, toWidth));
        vAnim.setDuration(300).start();
    }

    public static void animateLayoutThenEnable(View v, View extraView, int fromWidth, int toWidth, int fromHeight,
            int toHeight, int fromLeft, int toLeft, int fromTop, int toTop) {
        // A fixed 50 ms move, the shortest of these helpers.
        int duration = 50;
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        ValueAnimator vAnim = ValueAnimator.ofInt(1, 100);
        // ButtonEnableListener disables extraView while the animation runs and re-enables it at
        // end or cancel; the update listener also refreshes its captions when it is an
        // HDVideoView.
        vAnim.addListener(new ButtonEnableListener(extraView));
        vAnim.addUpdateListener(new LayoutAnimUpdateListener(v, fromWidth, toWidth, fromHeight, toHeight, params, fromLeft, toLeft, fromTop, toTop, extraView));
        if (!AppConfig.DEBUG) {
            vAnim.setDuration(duration).start();
        } else {
            vAnim.setDuration(duration).start();
        }
    }
}
