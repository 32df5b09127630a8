/*
 * Opens story details for a tapped lesson in a homework day's strip. It holds that day's lesson
 * list and uses the clicked position to pick the lesson's scene id, title and version. It starts
 * the activity from the adapter's context, cast to BaseFragmentActivity, so the adapter must be
 * created with such an activity.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.network.model.HDLessonInfoModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

class LessonItemClickListener implements AdapterView.OnItemClickListener {

    final HomeworkListAdapter adapter;

    LessonItemClickListener(HomeworkListAdapter outer,
                            ArrayList lessons) {
        adapter = outer;
        this.lessons = lessons;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // open the story details
        HDStoryDetailsActivity.start((BaseFragmentActivity) adapter.context,
                ((HDLessonInfoModel) lessons.get(position)).sceneid,
                ((HDLessonInfoModel) lessons.get(position)).sceneTitle,
                ((HDLessonInfoModel) lessons.get(position)).version);
    }

    /**
     * Raw list captured per row; each element is cast to HDLessonInfoModel when read.
     */
    final ArrayList lessons;
}
