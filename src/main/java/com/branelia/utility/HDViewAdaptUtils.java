/*
 * Resizes image views for screens that differ from a 1280x720 reference layout. It walks the view
 * tree depth-first, parent before children, from the activity content's root view. For each view
 * it computes one uniform scale, the smaller of long side / 1280 and short side / 720. A
 * qualifying ImageView gets a scaling matrix and a layout size equal to its bitmap's intrinsic
 * size times that scale. Every visited view also gets AnimationUtils.addViewPressEffect, whatever
 * the scale.
 */
package com.branelia.utility;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.AppEnvironment;

/**
 * 应用不同尺寸时适配大、高清屏的工具类
 */
public class HDViewAdaptUtils {

    /**
     * The first child of android.R.id.content is the root set by setContentView; if there is none,
     * the null check in the overload skips the walk.
     */
    public static void adaptImageView(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = contentView.getChildAt(0);
        adaptImageView(view);
    }

    public static void adaptImageView(View view) {
        if (view != null) {
            resizeImageView(view);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int size = viewGroup.getChildCount();
                for (int i = 0; i < size; i++) {
                    View child = viewGroup.getChildAt(i);
                    adaptImageView(child);
                }
            }
        }
    }

    private static void resizeImageView(View view) {
        float fw = getScaleX();
        float fh = getScaleY();
        // Taking the smaller factor keeps the aspect ratio. On 1920x1200: fw = 1920/1280 = 1.5, fh
        // = 1200/720 ≈ 1.67, so both become 1.5.
        float scale = Math.min(fw, fh);
        fw = scale;
        fh = scale;
        // At a scale of exactly 1.0 no size changes, but the press effect below is still added.
        if (fw != 1.0f || fh != 1.0f) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (view instanceof ImageView) {
                ImageView iv = (ImageView) view;
                // && binds tighter than ||, so the test is (wrap_content in both directions and
                // FIT_CENTER) or MATRIX. A MATRIX view qualifies whatever its layout params are.
                if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                        && params.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        && iv.getScaleType() == ImageView.ScaleType.FIT_CENTER
                        || iv.getScaleType() == ImageView.ScaleType.MATRIX) {
                    if (iv.getDrawable() != null) {
                        iv.setScaleType(ImageView.ScaleType.MATRIX);
                        Matrix matrix = new Matrix();
                        matrix.setScale(fw, fh);
                        iv.setImageMatrix(matrix);

                        BitmapDrawable bd = null;
                        // For an AnimationDrawable, the first frame that is a BitmapDrawable sets
                        // the size; if no frame is one, the matrix is applied but the layout size
                        // is left alone.
                        if (iv.getDrawable() instanceof BitmapDrawable) {
                            bd = (BitmapDrawable) iv.getDrawable();
                        } else if (iv.getDrawable() instanceof AnimationDrawable) {
                            AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
                            int frameNum = ad.getNumberOfFrames();
                            for (int i = 0; i < frameNum; i++) {
                                if (ad.getFrame(i) instanceof BitmapDrawable) {
                                    bd = (BitmapDrawable) ad.getFrame(i);
                                    break;
                                }
                            }
                        }
                        if (bd != null) {
                            int orgImageWidth = bd.getIntrinsicWidth();
                            int orgImageHeight = bd.getIntrinsicHeight();
                            // The float result is cast to int, which truncates: a 101x50 bitmap at
                            // 1.5 gives 151x75.
                            int newImageWidth = (int) (orgImageWidth * fw);
                            int newImageHeight = (int) (orgImageHeight * fh);
                            params.width = newImageWidth;
                            params.height = newImageHeight;
                            iv.setLayoutParams(params);
                        }
                    }
                }
            }
        }
        // Applied to every visited view, not only to image views.
        AnimationUtils.addViewPressEffect(view);
    }

    // 基于1280x720所有的适配值
    public static float getScaleX() {
        // Uses the longer screen side, so the result is the same in either orientation.
        int max = Math.max(AppEnvironment.SCREEN_WIDTH, AppEnvironment.SCREEN_HEIGHT);
        return max / 1280f;
    }

    // 基于1280x720所有的适配值
    public static float getScaleY() {
        int min = Math.min(AppEnvironment.SCREEN_WIDTH, AppEnvironment.SCREEN_HEIGHT);
        return min / 720f;
    }

}
