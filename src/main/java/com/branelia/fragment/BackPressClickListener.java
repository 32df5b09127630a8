/*
 * Click listener that sends a back press to the invite-code fragment's parent activity, so the
 * click acts like the system back key.
 */
package com.branelia.fragment;

import android.view.View;

class BackPressClickListener implements android.view.View.OnClickListener {
    final hdGetInviteCodeFragment fragment;

    BackPressClickListener(hdGetInviteCodeFragment inviteCodeFragment) {
        fragment = inviteCodeFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getParentActivity().onBackPressed();
    }
}
