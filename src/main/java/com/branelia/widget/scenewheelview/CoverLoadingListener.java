/*
 * Image-loader callback for cover loads. A finished, unrecycled bitmap is stored in the loader's
 * memory cache under the MD5 of its URL, which is the key the wheel adapter reads. The wheel is
 * then asked to redraw so the real image replaces the placeholder. A cancelled load also triggers
 * a redraw, and failures do nothing.
 */
package com.branelia.widget.scenewheelview;

import android.graphics.Bitmap;
import android.view.View;

import com.cyrerex.lib.utils.Md5Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverLoadingListener implements ImageLoadingListener {
    final GySceneWheelView view;

    CoverLoadingListener(GySceneWheelView view) {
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
            if (this.view.wheelView != null) {
                this.view.wheelView.postInvalidate();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (this.view.wheelView != null) {
            this.view.wheelView.postInvalidate();
        }
    }
}
