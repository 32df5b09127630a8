/*
 * Helpers for view feedback and animated activity launches. The launch methods record the scroll
 * direction's ordinal as an intent extra and pick a slide-in transition for it. setTouchFeedback
 * attaches a TouchEffectListener to views without state-based drawables, and the grey-filter pair
 * darkens or restores a view's image and background.
 */
package com.branelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branelia.R;

public class ViewEffectUtils {

    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode,
            ScrollDirection scrollDirection) {
        // 在此处加上intent的动画参数
        intent.putExtra("animation_type", scrollDirection.ordinal());
        // overridePendingTransition must follow the start call to apply to this launch; directions
        // other than HORIZONTAL and VERTICAL keep the default transition.
        activity.startActivityForResult(intent, requestCode);
        if (scrollDirection == ScrollDirection.HORIZONTAL) {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_hold);
        } else if (scrollDirection == ScrollDirection.VERTICAL) {
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_hold);
        }
    }

    public static void startActivityWithAnim(Context context, Intent intent,
            ScrollDirection scrollDirection) {
        // 在此处加上intent的动画参数
        intent.putExtra("animation_type", scrollDirection.ordinal());
        context.startActivity(intent);
        // A non-Activity context, such as an application context, still launches but gets no
        // custom transition.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (scrollDirection == ScrollDirection.HORIZONTAL) {
                activity.overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.activity_hold);
            } else if (scrollDirection == ScrollDirection.VERTICAL) {
                activity.overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.activity_hold);
            }
        }
    }

    public static void setTouchFeedback(View view) {
        // Plain views and the three common layouts qualify; other ViewGroups, such as lists, are
        // skipped.
        if (!(view instanceof ViewGroup) || view instanceof LinearLayout
                || view instanceof RelativeLayout || view instanceof FrameLayout) {
            // EditText, null, and views whose image or background is a StateListDrawable are
            // skipped, as those drawables already change with pressed state.
            if (!(view instanceof EditText) && view != null
                    && (getImageDrawable(view) == null || !(getImageDrawable(view) instanceof StateListDrawable))
                    && (view.getBackground() == null || !(view.getBackground() instanceof StateListDrawable))) {
                view.setOnTouchListener(new TouchEffectListener(view));
            }
        }
    }

    public static void applyGreyFilter(View view) {
        if (getImageDrawable(view) != null) {
            // MULTIPLY with grey darkens every colour channel.
            getImageDrawable(view).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        if (view.getBackground() != null) {
            view.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    public static void clearGreyFilter(View view) {
        if (getImageDrawable(view) != null) {
            // clearColorFilter removes any filter, not only the grey one set by applyGreyFilter.
            getImageDrawable(view).clearColorFilter();
        }
        if (view.getBackground() != null) {
            view.getBackground().clearColorFilter();
        }
    }

    /**
     * Non-ImageViews and null give null, so callers change only the background.
     */
    private static Drawable getImageDrawable(View view) {
        Drawable drawable = null;
        if (view == null) {
            return drawable;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable();
        }
        return drawable;
    }

}
