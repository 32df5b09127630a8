/*
 * Flips the dialog's noMoreChecked flag between 0 and 1 on each click and swaps the notice image
 * to match the new value.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.R;

class NoticeNoMoreToggleListener implements View.OnClickListener {
    final WeekRankNoticeDialog dialog;

    NoticeNoMoreToggleListener(WeekRankNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if(dialog.noMoreChecked == 0)
        {
            dialog.noMoreChecked = 1;
            dialog.noticeImage.setImageResource(R.drawable.weekrank_notice_nomore);
        }
        else
        {
            dialog.noMoreChecked = 0;
            dialog.noticeImage.setImageResource(R.drawable.weekrank_notice);
        }
    }
}
