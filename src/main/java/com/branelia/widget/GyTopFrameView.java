/*
 * Draws a translucent dark shade over its whole area. If a source drawable was given, it draws
 * that drawable stretched to the view, turned into a black silhouette at alpha 145. Otherwise it
 * fills with black at alpha 0x91, which is also 145, so both paths are equally opaque.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class GyTopFrameView extends View {

	public GyTopFrameView(Context context) {
		super(context);
		init();
	}
	
	public GyTopFrameView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}
	
	public GyTopFrameView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	private void init() {
	}

	private Drawable backDrawable;
	/**
	 * Prefers an ImageView's image and falls back to the view's background; a null argument keeps
	 * the previous drawable. The view is not invalidated here, so the change shows at the next
	 * redraw.
	 */
	public void setBackDrawable(View v) {
		if (v != null) {
			backDrawable = null;
			if (v instanceof ImageView) {
				backDrawable = ((ImageView) v).getDrawable();
			}
			if (backDrawable == null) {
				backDrawable = v.getBackground();
			}
		}
	}
	
	private Rect rect = new Rect();
	private Rect oldBounds = new Rect();
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backDrawable != null) {
			rect.left = 0;
			rect.top = 0;
			rect.right = rect.left + getWidth();
			rect.bottom = rect.top + getHeight();
			// The drawable is taken from another view, so its bounds are saved here and put back
			// after drawing, and its filter and alpha are reset to none and opaque.
			backDrawable.copyBounds(oldBounds);
			backDrawable.setBounds(rect);
			// SRC_IN keeps the drawable's alpha shape but replaces its colour with black, giving a
			// silhouette.
			backDrawable.setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
			backDrawable.setAlpha(145);
			backDrawable.draw(canvas);
			backDrawable.clearColorFilter();
			backDrawable.setAlpha(0xff);
			backDrawable.setBounds(oldBounds);
		} else {
			canvas.drawColor(0x91000000);
		}
	}

}
