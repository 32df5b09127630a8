package com.branelia.hd;

/**
 * Reloads the story list from the start when the app handler runs it (see postRefresh).
 */
class RefreshRunnable implements Runnable {
    final HDStoryListActivity activity;

    RefreshRunnable(HDStoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadStories(true);
    }
}
