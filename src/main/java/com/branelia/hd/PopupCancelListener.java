/*
 * Registration success is acknowledged with no action, and the held list activity is not touched.
 */
package com.branelia.hd;

import com.branelia.widget.RegisterSuccessListener;

class PopupCancelListener implements RegisterSuccessListener {
    final HDStoryListActivity activity;

    PopupCancelListener(HDStoryListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRegisterSuccess() {
    }
}
