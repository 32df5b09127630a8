/*
 * Holds the nine cover and nine shadow ImageViews of one medal row, indexed by slot 0 to 8.
 */
package com.branelia.fragment;

import android.widget.ImageView;

public class MedalWallViewHolder
{
    final MedalWallAdapter adapter;
    ImageView[] covers;
    ImageView[] shadows;
    public MedalWallViewHolder(MedalWallAdapter adapter)
    {
        this.adapter = adapter;
        covers = new ImageView[9];
        shadows = new ImageView[9];
    }
}
