/*
 * Caches one lesson row's title, score, ten-flower, coin and lock-background views so
 * LessonListAdapter can rebind a recycled row.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LessonItemHolder {
    final LessonListAdapter adapter;

    public LessonItemHolder(LessonListAdapter adapter) {
        this.adapter = adapter;
    }

    // 课程名称
    TextView title;
    // 成绩
    TextView score;
    //十朵小红花
    ImageView tenflower;
    // 游币
    ImageView money;
    ImageView unlockBg;
}
