/*
 * LRU cache holding at most maxSize GIF drawables, each entry counting as one.
 */
package com.branelia.widget.scenewheelview;

import android.util.LruCache;

import pl.droidsonroids.gif.GifDrawable;

class GifLruCache extends LruCache<String, GifDrawable> {
    final GySceneWheelView view;

    GifLruCache(GySceneWheelView view, int maxSize) {
        super(maxSize);
        this.view = view;
    }

    /**
     * Recycles a drawable whenever it is evicted, removed or replaced, and skips drawables that
     * are already recycled.
     */
    @Override
    protected void entryRemoved(boolean evicted, String key, GifDrawable drawable, GifDrawable newValue) {
        super.entryRemoved(evicted, key, drawable, newValue);
        if (drawable != null && !drawable.isRecycled()) {
            drawable.recycle();
        }
    }
}
