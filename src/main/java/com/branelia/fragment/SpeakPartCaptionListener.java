/*
 * Reacts to actions on a caption row in the speaking part: recording, playing, cancelling and
 * looking up a word. The record, play and word actions flip the fragment's caption mode, act on
 * the caption, bump a per-action counter and report a click statistic. Cancel only hides the
 * recognition page. Play and word lookup reset the speak state before anything else.
 */
package com.branelia.fragment;

import android.widget.ImageView;

import com.branelia.adapter.CaptionActionListener;
import com.branelia.library.WatchTvActivity;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class SpeakPartCaptionListener implements CaptionActionListener {

    final SpeakPartFragment speakFragment;

    SpeakPartCaptionListener(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public int getSelectedPosition() {
        return speakFragment.lessonGallery.getSelectedItemPosition();
    }

    @Override
    public void onRecordClick(HDCaptionModel caption, ImageView item) {
        // captionMode is inverted on each call, so two record clicks return it to its earlier
        // value.
        speakFragment.setCaptionMode(!speakFragment.captionMode, true);
        speakFragment.updateSpeakIcon(caption, item);
        //打点统计
        speakFragment.wordCount++;
        // The cast requires the host activity to be a WatchTvActivity.
        StatReporter.getInstance().reportClick((WatchTvActivity) speakFragment.getActivity(),
                StatParams.actionParam25);
    }

    @Override
    public void onPlayClick(HDCaptionModel caption, ImageView item) {
        // Resetting first clears any running speak state before the mode flips and the new caption
        // is spoken.
        speakFragment.resetSpeakState();
        speakFragment.setCaptionMode(!speakFragment.captionMode, true);
        speakFragment.onSpeakClick(caption, item);

        //打点统计
        speakFragment.scoreCount++;
        StatReporter.getInstance().reportClick((WatchTvActivity) speakFragment.getActivity(),
                StatParams.actionParam24);
    }

    @Override
    public void onCancel() {
        speakFragment.hideRecognizePage(false);
    }

    @Override
    public void onTextResult(String word) {
        // The lookup goes through getParentActivity rather than getActivity, and it also requires
        // a WatchTvActivity.
        speakFragment.resetSpeakState();
        speakFragment.setCaptionMode(!speakFragment.captionMode, true);
        ((WatchTvActivity) speakFragment.getParentActivity()).lookupWord(word);

        //打点统计
        speakFragment.passCount++;
        StatReporter.getInstance().reportClick(speakFragment.getActivity(), StatParams.actionParam68);

    }
}
