/*
 * Caches the lesson name and score TextViews of one inflated lesson row.
 */
package com.branelia.fragment;

import android.widget.TextView;

class LessonListViewHolder {

    final LessonListAdapter adapter;

    TextView lessonName;
    TextView lessonScore;

    LessonListViewHolder(LessonListAdapter adapter) {
        this.adapter = adapter;
    }
}
