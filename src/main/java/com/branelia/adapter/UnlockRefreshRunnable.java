/*
 * Posted after a delay by StoryDetailItemHolder; it rebinds the visible story rows through the
 * adapter.
 */
package com.branelia.adapter;

//延迟刷新解锁效果
class UnlockRefreshRunnable implements Runnable {
    final StoryDetailItemHolder owner;

    UnlockRefreshRunnable(StoryDetailItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
