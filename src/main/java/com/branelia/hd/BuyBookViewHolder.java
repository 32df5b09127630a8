/*
 * Row view holder for BuyBookAdapter that keeps the cover, name and intro views, so recycled rows
 * skip findViewById.
 */
package com.branelia.hd;

import android.widget.ImageView;
import android.widget.TextView;

public class BuyBookViewHolder {

    final BuyBookAdapter adapter;

    ImageView cover;
    TextView name;
    TextView intro;

    public BuyBookViewHolder(BuyBookAdapter adapter) {
        this.adapter = adapter;
    }
}
