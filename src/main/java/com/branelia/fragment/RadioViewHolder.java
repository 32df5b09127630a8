/*
 * Caches one radio row's cover, background and selection image views, which RadioAdapter fills
 * when it inflates the row.
 */
package com.branelia.fragment;

import android.widget.ImageView;

class RadioViewHolder {
	final MooreRadioFragment fragment;
	ImageView cover;
	ImageView background;
	ImageView selected;
	
	RadioViewHolder(MooreRadioFragment fragment) {
		this.fragment = fragment;
	}
}
