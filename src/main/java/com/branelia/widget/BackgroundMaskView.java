/*
 * Draws a translucent black mask over its whole area. When setBackDrawable has supplied a
 * drawable, the mask takes that drawable's shape; otherwise it is a flat fill. onDraw borrows the
 * other view's drawable and changes its bounds, colour filter and alpha only while drawing it,
 * then puts them back.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class BackgroundMaskView extends View {
    // 背景drawable
    private Drawable backDrawable;
    /**
     * Reused on every draw so onDraw allocates nothing: rect holds this view's size and oldBounds
     * the drawable's own bounds.
     */
    private Rect rect = new Rect();
    private Rect oldBounds = new Rect();

    public BackgroundMaskView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (backDrawable != null) {
            rect.left = 0;
            rect.top = 0;
            rect.right = rect.left + getWidth();
            rect.bottom = rect.top + getHeight();
            // The bounds are saved first because the drawable object still belongs to the view it
            // came from, and they are restored after drawing.
            backDrawable.copyBounds(oldBounds);
            backDrawable.setBounds(rect);
            // 设置黑色
            backDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            // An alpha of 145 out of 255 matches the 0x91 alpha of the fallback fill, so both
            // paths darken by the same amount.
            backDrawable.setAlpha(145);
            backDrawable.draw(canvas);
            // 还原背景
            backDrawable.clearColorFilter();
            // This resets the drawable to full alpha, not to whatever alpha it had before.
            backDrawable.setAlpha(255);
            backDrawable.setBounds(oldBounds);
        } else {
            canvas.drawColor(0x91000000);
        }
    }

    /** 设置背景drawable */
    public void setBackDrawable(View view) {
        // A null view keeps the previous drawable. An ImageView's content drawable is preferred; a
        // non-ImageView, or an ImageView with no content, falls back to the view's background,
        // which may itself be null.
        if (view != null) {
            if (view instanceof ImageView) {
                backDrawable = ((ImageView)view).getDrawable();
            } else {
                backDrawable = null;
            }
            if (backDrawable == null) {
                backDrawable = view.getBackground();
            }
        }
    }

}
