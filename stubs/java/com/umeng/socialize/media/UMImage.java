// Stand-in for the Umeng social SDK (com.umeng.socialize): an image to share (here a resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
