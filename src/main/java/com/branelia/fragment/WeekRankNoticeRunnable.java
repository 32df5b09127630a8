/*
 * Shows the week rank notice dialog centred over the activity's container view. Nothing is shown
 * when the fragment has no activity or when the stored weekrank_notice value is nonzero.
 */
package com.branelia.fragment;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;
import com.branelia.widget.WeekRankNoticeDialog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

class WeekRankNoticeRunnable implements Runnable {

    final HDRank2Fragment fragment;

    WeekRankNoticeRunnable(HDRank2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        // A preference that was never stored reads as 0, which counts as not yet shown.
        boolean showed = SharedPreferencesUtils.getInt("weekrank_notice", 0) != 0;
        if (!showed) {
            View parentView = fragment.getActivity().findViewById(R.id.container);
            WeekRankNoticeDialog dialog = new WeekRankNoticeDialog(fragment.getActivity());
            dialog.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

}
