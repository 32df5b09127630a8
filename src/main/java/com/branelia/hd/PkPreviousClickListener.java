/*
 * Steps back to the previous caption and shows a toast at the first one. Index 0 gives -1 < 0 and
 * stops, while index 2 plays caption 1. The pager is then set from currentIndex after playCaption.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.network.model.HDCaptionModel;

class PkPreviousClickListener implements View.OnClickListener {

    final HDPKActivity activity;
    PkPreviousClickListener(HDPKActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentIndex -1 < 0) {
            activity.showToast(R.string.no_pre_sentence);
        } else {
            activity.playCaption(activity.captions.get(activity.currentIndex - 1));
            activity.setPagerPosition(activity.currentIndex);
        }
    }
}
