/*
 * Scales an activity's view tree for the current screen against a 1280 by 720 reference. One
 * factor comes from the screen size. scaleViewTree walks the tree depth first and, for each view,
 * resizes qualifying ImageViews by that factor and attaches touch feedback through
 * ViewEffectUtils.
 */
package com.branelia.util;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.branelia.AppEnvironment;

public class ScreenScaleUtils {

    public static float getMaxScale() {
        // Long side over 1280: a 1920 x 1080 screen gives 1.5.
        return Math.max(AppEnvironment.SCREEN_WIDTH, AppEnvironment.SCREEN_HEIGHT) / 1280f;
    }

    public static float getMinScale() {
        // Short side over 720: a 1280 x 800 screen gives about 1.11.
        return Math.min(AppEnvironment.SCREEN_WIDTH, AppEnvironment.SCREEN_HEIGHT) / 720f;
    }

    public static void scaleActivityContent(Activity activity) {
        ViewGroup rootView;
        rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Starts at the first child of the content frame, the root of the activity's own layout.
        scaleViewTree(rootView.getChildAt(0));
    }

    public static void scaleViewTree(View v) {
        if (v == null) {
            return;
        }
        scaleView(v);
        if (v instanceof ViewGroup) {
            int childC = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < childC; i++) {
                scaleViewTree(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void scaleView(View v) {
        // The smaller factor wins so both sides fit: 1280 x 800 gives min(1.0, 1.11) = 1.0, which
        // skips resizing.
        float scale = Math.min(getMaxScale(), getMinScale());
        if (scale != 1.0 || scale != 1.0) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (v instanceof ImageView) {
                ImageView imgView = (ImageView) v;
                // Only ImageViews with a drawable are scaled, and only if they are wrap_content in
                // both dimensions with FIT_CENTER or are already MATRIX; the matrix scales the
                // drawing, and the new layout size makes the view as large as the scaled image.
                if (((lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
                        && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        && imgView.getScaleType() == ScaleType.FIT_CENTER)
                        || imgView.getScaleType() == ScaleType.MATRIX)
                        && imgView.getDrawable() != null) {
                    imgView.setScaleType(ScaleType.MATRIX);
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    imgView.setImageMatrix(matrix);
                    BitmapDrawable drawable = null;
                    if (imgView.getDrawable() instanceof BitmapDrawable) {
                        drawable = (BitmapDrawable) imgView.getDrawable();
                    } else if (imgView.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) imgView.getDrawable();
                        int frameCount = animationDrawable.getNumberOfFrames();
                        for (int i = 0; i < frameCount; i++) {
                            if (animationDrawable.getFrame(i) instanceof BitmapDrawable) {
                                drawable = (BitmapDrawable) animationDrawable.getFrame(i);
                                break;
                            }
                        }
                    }
                    if (drawable != null) {
                        int iw = drawable.getIntrinsicWidth();
                        int ih = drawable.getIntrinsicHeight();
                        // The cast truncates: a 33 px wide bitmap at 1.5 becomes 49, not 50.
                        lp.width = (int) (iw * scale);
                        lp.height = (int) (ih * scale);
                        imgView.setLayoutParams(lp);
                    }
                }
            }
        }
        // Runs for every view, whether scaled or not.
        ViewEffectUtils.setTouchFeedback(v);
    }

}
