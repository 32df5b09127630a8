/*
 * Dialog button listener that opens a stored URL with whatever app handles a VIEW intent for it.
 */
package com.branelia.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyrerex.lib.ui.BaseFragmentActivity;

final class OpenUrlListener implements DialogInterface.OnClickListener {
    final String url;
    final BaseFragmentActivity activity;

    OpenUrlListener(String url, BaseFragmentActivity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // resolveActivity returns null when no installed app can view the URI; a toast is shown in
        // that case instead of starting an activity that would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            activity.showToast("请安装网页浏览器");
        }
    }
}
