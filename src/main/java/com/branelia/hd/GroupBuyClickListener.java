/*
 * Click handler on MainActivity that reports a click statistic, then opens lastHostUrl in
 * WebPageActivityV, or shows a toast when that URL is null or empty.
 */
package com.branelia.hd;

import android.text.TextUtils;
import android.view.View;

import com.branelia.activity.WebPageActivityV;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class GroupBuyClickListener implements View.OnClickListener {
    final MainActivity activity;

    GroupBuyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is reported before the URL check, so it counts even when no page opens.
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam69);
        if (!TextUtils.isEmpty(activity.lastHostUrl)) {
            // The second argument is an empty string; only the URL comes from the activity.
            WebPageActivityV.start(activity, "", activity.lastHostUrl);
        } else {
            activity.showToast("没有团购");
        }
    }
}
