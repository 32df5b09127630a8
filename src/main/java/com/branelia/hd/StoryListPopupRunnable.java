/*
 * Shows the registration popup for the current category, centred over the container view and
 * filled with the category's eventRemarks. PopupDismissListener reloads the stories once
 * registration finishes in the popup.
 */
package com.branelia.hd;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;
import com.branelia.widget.WebRegisterDialog;

class StoryListPopupRunnable implements Runnable{
    final HDStoryListActivity activity;

    StoryListPopupRunnable(HDStoryListActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        View parentView = activity.findViewById(R.id.container);
        WebRegisterDialog popup = new WebRegisterDialog(activity, activity.category.eventRemarks,  new PopupDismissListener(this));
        popup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}
