/*
 * Caches the views of one CollectAdapter row so a recycled row can be rebound without
 * findViewById; adapter is the owning adapter.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CollectViewHolder {
    final CollectAdapter adapter;
    public CollectViewHolder(CollectAdapter adapter) {
        this.adapter = adapter;
    }
    View itemBg;
    View topFrame;
    ImageView coverView;
    ImageView medalView;
    TextView titleView;
    TextView hotCountView;
    TextView timeView;
    TextView durationView;
    TextView stateView;
}
