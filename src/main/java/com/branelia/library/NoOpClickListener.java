/*
 * Click listener whose onClick does nothing. Attaching it makes a view clickable with no effect.
 */
package com.branelia.library;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final GoodListActivity activity;

    NoOpClickListener(GoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
