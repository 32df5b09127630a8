/*
 * Applies color-matrix filters to an ImageView, either scaling saturation or shifting brightness;
 * each call replaces any filter already set.
 */
package com.branelia.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ColorFilterUtil {
	
	public static void setSaturation(ImageView img,float s)
	{
		ColorMatrix cm = new ColorMatrix();
		// An s of 0 gives greyscale and 1 leaves colors unchanged.
		cm.setSaturation(s);
		android.graphics.ColorMatrixColorFilter cmif = new android.graphics.ColorMatrixColorFilter(cm);
	
		img.setColorFilter(cmif);
	}
	
	public static void setBrightness(ImageView img,int brt)
	{
		ColorMatrix cm = new ColorMatrix();
		// Identity matrix with brt in the offset column for red, green and blue, leaving alpha
		// alone; for example brt 40 raises each channel by 40 out of 255, clamped at 255.
		cm.set(new float[]{1,0,0,0, brt,0,1,0,0,brt,0,0,1,0, brt,0,0,0,1,0});
		android.graphics.ColorMatrixColorFilter cmif = new android.graphics.ColorMatrixColorFilter(cm);
		img.setColorFilter(cmif);
	}
}
