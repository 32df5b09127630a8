/*
 * Reacts to the unlock dialog for one lesson: only result 1 reports the buy stat and marks the
 * lesson paid; other results are ignored.
 */
package com.branelia.hd;

import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.tracking.StatReporter;

class LessonBuyResultListener implements com.branelia.widget.UnlockStoryDismissListener{
    final StoryLessonItemClickListener parent;
    final HDLessonInfoModel lesson;

    LessonBuyResultListener(StoryLessonItemClickListener parent,HDLessonInfoModel lesson){
        this.parent = parent;
        this.lesson = lesson;
    }

    @Override
    public void onDismissWithResult(int result) {
        if(result == 1){
            // The stat label joins pathLevel3 and the lesson title with an underscore.
            StatReporter.getInstance().reportBuy(parent.activity,LessonCacheManager.getInstance().getPathLevel3()+"_"+lesson.title);
            parent.activity.markLessonPaid(lesson);
        }
    }
}
