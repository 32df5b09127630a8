/*
 * Opens the user center for the student whose ranking entry was tapped, using the stuId of the
 * adapter item at the clicked position.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

class LessonRankItemClickListener implements AdapterView.OnItemClickListener {

    final HDReadFinishActivity activity;

    LessonRankItemClickListener(HDReadFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HDUserCenterActivity.start(activity, activity.adapter.getItems().get(position).stuId);
    }
}
