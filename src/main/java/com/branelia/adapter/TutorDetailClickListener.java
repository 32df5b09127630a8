/*
 * Opens the tutor detail screen for the tutor captured when the row was bound. TutorAdapter sets
 * it on each row's toTeacherSpace layout.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDTutorDetailActivity;
import com.branelia.network.model.HDTutorModel;

class TutorDetailClickListener implements View.OnClickListener {
    final TutorAdapter adapter;
    final HDTutorModel item;

    TutorDetailClickListener(TutorAdapter adapter, HDTutorModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HDTutorDetailActivity.start(adapter.context, item);
    }
}
