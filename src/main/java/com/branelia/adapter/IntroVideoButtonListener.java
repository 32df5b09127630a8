/*
 * Click handler bound to one tutor: it opens the tutor's introduction video, or shows a toast when
 * there is none. TutorAdapter attaches it to each row's introduce button.
 */
package com.branelia.adapter;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;
import com.branelia.hd.HDViewVideoActivity;
import com.branelia.network.model.HDTutorModel;
import com.cyrerex.lib.utils.ToastUtils;

class IntroVideoButtonListener implements View.OnClickListener {
    final TutorAdapter adapter;
    final HDTutorModel item;

    IntroVideoButtonListener(TutorAdapter adapter, HDTutorModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true for both null and an empty value, so either case falls through
        // to the toast instead of starting the video screen.
        if (!TextUtils.isEmpty(item.introductionVideo)) {
            HDViewVideoActivity.start(adapter.context, item.introductionVideo);
        } else {
            ToastUtils.showToast(adapter.context, R.string.had_no_introduce_video);
        }
    }
}
