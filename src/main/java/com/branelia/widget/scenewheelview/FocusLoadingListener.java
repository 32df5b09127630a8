/*
 * Image-loader callback used for preloading. A finished, unrecycled bitmap is cached in the
 * loader's memory cache under the MD5 of its URL, so later adapter lookups find it. Unlike the
 * cover listener, it never triggers a redraw, and its other callbacks do nothing.
 */
package com.branelia.widget.scenewheelview;

import android.graphics.Bitmap;
import android.view.View;

import com.cyrerex.lib.utils.Md5Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FocusLoadingListener implements ImageLoadingListener {
    final GySceneWheelView view;

    FocusLoadingListener(GySceneWheelView view) {
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ImageLoader.getInstance().getMemoryCache().put(Md5Utils.getMd5(s), bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
