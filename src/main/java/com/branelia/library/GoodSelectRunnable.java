/*
 * Delayed step that runs after the pay popup closes. It always hides the activity's markView.
 */
package com.branelia.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.branelia.network.model.HDGoodModel;

class GoodSelectRunnable implements Runnable {
    final GoodSelectListener listener;
    final boolean success;
    final HDGoodModel good;

    GoodSelectRunnable(GoodSelectListener listener, boolean success, HDGoodModel good) {
        this.listener = listener;
        this.success = success;
        this.good = good;
    }

    @Override
    public void run() {
        listener.activity.markView.setVisibility(View.GONE);
        // On success, the activity gets RESULT_OK with true under extra0, shows the good dialog
        // and reloads its coin balance.
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("extra0", success);
            listener.activity.setResult(Activity.RESULT_OK, intent);
            listener.activity.showGoodDialog(good);
            listener.activity.loadCoinBalance();
        }
    }
}
