/*
 * Handles a tap on one study record in a day's horizontal list. A deleted scene shows a toast; any
 * other opens the story details screen for that scene.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.R;
import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.network.model.HDStudyRecordModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

class StudyRecordItemClickListener implements AdapterView.OnItemClickListener {
    final StudyRecordDayAdapter adapter;
    /**
     * Raw list of HDStudyRecordModel. The tapped position indexes it directly, so its order must
     * match the inner list's rows.
     */
    final ArrayList records;

    StudyRecordItemClickListener(StudyRecordDayAdapter adapter, ArrayList records) {
        this.adapter = adapter;
        this.records = records;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        HDStudyRecordModel item = (HDStudyRecordModel) records.get(position);
        if (item.deleteStatus == 1) {
            ToastUtils.showToast(adapter.context, R.string.notify_scene_removed);
        } else {
            // The context is cast to BaseFragmentActivity, so the adapter must have been built
            // with such an activity.
            HDStoryDetailsActivity.start((BaseFragmentActivity) adapter.context, item.sceneId,
                    item.sceneTitle, item.version);
        }
    }
}
