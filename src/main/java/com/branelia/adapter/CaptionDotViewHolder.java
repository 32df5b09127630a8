/*
 * Caches the three dot icons of one CaptionDotAdapter row so rebinding a recycled row skips
 * findViewById.
 */
package com.branelia.adapter;

import android.widget.ImageView;

public class CaptionDotViewHolder {
    final CaptionDotAdapter adapter;
    public CaptionDotViewHolder(CaptionDotAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView hasListenedView;
    ImageView canFollowView;
    ImageView focusView;
}
