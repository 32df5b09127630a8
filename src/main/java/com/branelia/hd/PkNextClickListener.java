/*
 * Moves to the next caption if one exists, and otherwise shows a toast.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.network.model.HDCaptionModel;

class PkNextClickListener implements View.OnClickListener {
    final HDPKActivity activity;

    PkNextClickListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // True at the last caption, for example size 3 with index 2 gives 3 > 2. It is also true
        // for an empty list.
        if (activity.currentIndex + 1 > activity.captions.size() - 1) {
            activity.showToast(R.string.no_next_sentence);
        } else {
            activity.playCaption(activity.captions.get(activity.currentIndex + 1));
            // Reads currentIndex after playCaption, so the pager follows whatever index
            // playCaption leaves.
            activity.setPagerPosition(activity.currentIndex);
        }

    }
}
