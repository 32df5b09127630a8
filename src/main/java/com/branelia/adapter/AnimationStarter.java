/*
 * Runnable that only starts the frame animation it holds; CommentListAdapter posts one through the
 * app handler so a playing voice icon animates after its row is bound.
 */
package com.branelia.adapter;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
    final CommentListAdapter adapter;
    final AnimationDrawable drawable;

    AnimationStarter(CommentListAdapter adapter, AnimationDrawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.start();
    }
}
