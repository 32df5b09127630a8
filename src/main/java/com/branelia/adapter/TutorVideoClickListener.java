/*
 * Starts a video call with the captured tutor, passing false as the second argument. TutorAdapter
 * attaches it to the state icon only when the tutor is online.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDTutorVideoActivity;
import com.branelia.network.model.HDTutorModel;

class TutorVideoClickListener implements View.OnClickListener {
    final TutorAdapter adapter;
    final HDTutorModel item;

    TutorVideoClickListener(TutorAdapter adapter, HDTutorModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HDTutorVideoActivity.startVideoCall(adapter.context, false, item);
    }
}
