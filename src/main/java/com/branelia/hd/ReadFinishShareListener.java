/*
 * Shares the finished scene's score once. The first click sets the activity's resumed flag and
 * starts sharing with the scene title, lesson cover path and score. Later clicks do nothing while
 * the flag stays true.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.util.ShareUtil;

class ReadFinishShareListener implements View.OnClickListener {

    final HDReadFinishActivity activity;

    ReadFinishShareListener(HDReadFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.resumed) {
            activity.resumed = true;
            ShareUtil.shareScore(activity, activity.sceneInfoResponse.hdSceneInfoModel.title, activity.lessonDetail.coverPath, activity.score + "");
        }
    }
}
