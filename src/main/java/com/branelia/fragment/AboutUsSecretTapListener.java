/*
 * Counts touches on a view of the about-us fragment and, once more than ten land in one
 * five-second window, swaps AppConfig.SERVER_URL between two addresses. The tap count and window
 * start are kept on the fragment, so they survive from one touch to the next. After a swap it
 * shows a toast and posts AboutUsServerSwitchRunnable.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.branelia.AppConfig;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.api.BaseApi;

class AboutUsSecretTapListener implements View.OnTouchListener {
    final HDSettingsAboutusFragment fragment;

    AboutUsSecretTapListener(HDSettingsAboutusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        long current = System.currentTimeMillis();
        // A touch more than 5000 ms after the window start opens a new window and resets the count
        // to 0. For example, touches at 0 s and 6 s leave the count at 1 after the second touch.
        if (current - this.fragment.lastTapTime > 5000) {
            this.fragment.lastTapTime = current;
            this.fragment.tapCount = 0;
        }
        this.fragment.tapCount += 1;

        // More than ten taps within five seconds toggle between the test and production servers
        if (this.fragment.tapCount > 10) {
            this.fragment.tapCount = 0;
            // Only an exact match with the first address goes to the second address. Any other
            // value, including an unrecognised one, falls to the else branch and is set to the
            // first address.
            if ("http://203.0.113.10:8089/app/".equals(AppConfig.SERVER_URL)) {
                AppConfig.SERVER_URL = "http://203.0.113.20:8089/";
                // BaseApi.baseUrl must follow AppConfig.SERVER_URL, or requests keep using the old
                // host.
                BaseApi.baseUrl = AppConfig.SERVER_URL;
                this.fragment.showToast(this.fragment.getString(R.string.swap_formal_server));
            } else {
                AppConfig.SERVER_URL = "http://203.0.113.10:8089/app/";
                BaseApi.baseUrl = AppConfig.SERVER_URL;
                this.fragment.showToast(this.fragment.getString(R.string.swap_test_server));
            }
            // The 200 ms delay lets the toast appear before the user reset and restart run.
            BraneliaApp.getHandler().postDelayed(new AboutUsServerSwitchRunnable(this), 200L);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
