/*
 * On click, reports click event actionParam60 for the fragment's activity, logs the action number
 * and asks the host activity to refresh its tabs. The host is cast without a check, so it must be
 * a MooreHomeActivity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreHomeActivity;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.utils.GyLog;

class MooreMyActionClickListener implements View.OnClickListener{
    final MooreMyFragment fragment;
    MooreMyActionClickListener(MooreMyFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        StatReporter.getInstance().reportClick(fragment.getActivity(), StatParams.actionParam60);
        GyLog.e("----------------action = " + 60);
        ((MooreHomeActivity) fragment.getActivity()).refreshTabsAfterResult();
    }
}
