/*
 * When registration completes in the list popup, reloads the stories through the runnable's
 * activity.
 */
package com.branelia.hd;

class PopupDismissListener implements com.branelia.widget.WebRegisterListener {
    final StoryListPopupRunnable parent;

    PopupDismissListener(StoryListPopupRunnable parent){
        this.parent = parent;
    }

    @Override
    public void onRegister() {
        parent.activity.loadStories(true);
    }
}
