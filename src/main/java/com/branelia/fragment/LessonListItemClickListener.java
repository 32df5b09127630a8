/*
 * Handles a tap on a lesson row by passing the chosen lesson to the fragment's speakPartFragment.
 * It then closes the lesson list through toggleLessonList(false).
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.network.model.HDLessonInfoModel;
import com.cyrerex.lib.utils.GyLog;

class LessonListItemClickListener implements AdapterView.OnItemClickListener {
    final LessonListFragment fragment;

    LessonListItemClickListener(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a speakPartFragment there is nowhere to send the lesson, so the tap is ignored.
        if (fragment.speakPartFragment == null) {
            return;
        }
        GyLog.e("position-------", position + "");
        // Positions outside lessonList are skipped instead of throwing from get.
        if (position >= 0 && position < fragment.lessonList.size()) {
            HDLessonInfoModel lesson_model = fragment.lessonList.get(position);
            fragment.speakPartFragment.setLesson(lesson_model);
            fragment.speakPartFragment.toggleLessonList(false);
        }
    }
}
