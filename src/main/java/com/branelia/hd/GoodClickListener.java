/*
 * Click handler that makes one good the current selection on the coin screen. It clears the
 * previous frame's background if there is one, highlights the clicked frame, and stores its model
 * as selectedGood. As a result, at most one frame carries the highlight.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.model.HDGoodModel;

class GoodClickListener implements View.OnClickListener  {

    final HDBuyCoinActivity activity;
    final ImageView view;
    final HDGoodModel model;

    GoodClickListener(HDBuyCoinActivity activity, ImageView view, HDGoodModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedFrame != null)
            activity.selectedFrame.setBackgroundResource(0);

        activity.selectedFrame = view;
        activity.selectedFrame.setBackgroundResource(R.drawable.good_selected_frame);
        activity.selectedGood = model;
    }
}
