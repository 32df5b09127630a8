/*
 * Indexed source of per-item icon bitmaps, frame bitmaps and animated GIF drawables, sized by
 * getCount().
 */
package com.branelia.widget.scenewheelview.media;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifDrawable;

public interface FrameProvider {

	int getCount();

	Bitmap getIcon(int idx);

	Bitmap getFrame(int idx);
	
	GifDrawable getGif(int idx);

}
