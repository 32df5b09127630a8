/*
 * Tab change listener for MooreHomeActivity that handles page tracking and click reporting. It
 * moves the current page name into the previous one, maps the new index to a page key and reports
 * the page change. Then it reports a click for the chosen tab.
 */
package com.branelia.library;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.branelia.adapter.OnTabSwitchListener;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.utils.GyLog;

class TabCheckedChangeListener implements OnTabSwitchListener {
    final MooreHomeActivity activity;

    TabCheckedChangeListener(MooreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(RadioGroup view, int checkedId, int index) {

        //页面上报--begin
        if (!TextUtils.isEmpty(activity.getJhCurPageName())) {
            // An empty current name leaves the previous name as it was.
            activity.setJhPrePageName(activity.getJhCurPageName());
        }
        if (index == 0) {
            activity.setJhCurPageName(StatParams.wordKey);
        } else if (index == 1) {
            activity.setJhCurPageName(StatParams.ypKey);
        } else {
            // Any index other than 0 or 1 maps to dateKey, though only index 2 gets a click report
            // below.
            activity.setJhCurPageName(StatParams.dateKey);
        }
        StatReporter.getInstance().reportPageChange(activity, activity.getJhCurPageName(), activity.getJhPrePageName());
        //页面上报--end

        switch (index) {
            case 0:
                StatReporter.getInstance().reportClick(activity, StatParams.actionParam57);
                break;
            case 1:
                // A switch made with needRefresh set skips the click report. The flag is cleared
                // either way, so only that one switch is skipped.
                if (!activity.needRefresh) {
                    StatReporter.getInstance().reportClick(activity, StatParams.actionParam58);
                    GyLog.e("----------------action = 58");
                }
                activity.needRefresh = false;
                break;
            case 2:
                StatReporter.getInstance().reportClick(activity, StatParams.actionParam59);
                break;
        }
    }
}
