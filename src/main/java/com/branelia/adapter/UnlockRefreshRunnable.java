package com.branelia.adapter;

//延迟刷新解锁效果
class UnlockRefreshRunnable implements Runnable {
    final StoryItemHolder2 owner;

    UnlockRefreshRunnable(StoryItemHolder2 owner) {
        this.owner = owner;
    }

    /**
     * Rebinds all rows so the unlock animation gives way to the row's normal state.
     */
    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
