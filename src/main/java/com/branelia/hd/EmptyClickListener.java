/*
 * Click handler with an empty body, so clicks on the view it is set on do nothing.
 */
package com.branelia.hd;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    EmptyClickListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
