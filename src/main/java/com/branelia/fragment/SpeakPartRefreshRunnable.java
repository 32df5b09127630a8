/*
 * While recognition is active, refreshes the caption list and posts speakTimeoutTask 200 ms later.
 * It returns early when the fragment has no activity, view or adapter, or when recognition has
 * ended.
 */
package com.branelia.fragment;

class SpeakPartRefreshRunnable implements Runnable {

    final SpeakPartFragment speakFragment;

    SpeakPartRefreshRunnable(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void run() {
        if(speakFragment.getActivity() == null || speakFragment.getView() == null){
            return;
        }
        if(speakFragment.captionAdapter == null){
            return;
        }
        if(!speakFragment.recognizing){
            return;
        }
        speakFragment.captionAdapter.notifyDataSetChanged();
        speakFragment.getHandler().postDelayed( speakFragment.speakTimeoutTask, 200);

    }
}
