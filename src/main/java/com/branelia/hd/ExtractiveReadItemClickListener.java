/*
 * Handles a tap on a caption row. It clears any shown result views, adds one to the activity's
 * listen tally and plays the tapped caption with mode 0.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.network.model.HDCaptionModel;

class ExtractiveReadItemClickListener implements AdapterView.OnItemClickListener {
    final HDExtractiveReadActivity activity;

    ExtractiveReadItemClickListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.resultLayout.removeAllViews();

        // Each tap adds exactly one, whichever row is chosen.
        activity.listenCount++;
        HDCaptionModel currentCaption = activity.lessonInfo.hdCaptionModels.get(position);
        activity.playCaption(currentCaption, 0);
    }
}
