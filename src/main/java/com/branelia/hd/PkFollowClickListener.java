package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.util.ViewEffectUtils;

/**
 * Toggles recognition for the current caption.
 */
class PkFollowClickListener implements View.OnClickListener {

	final HDPKActivity activity;

	PkFollowClickListener(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The speak button is greyed and listening set before the speak-line check. A null or
		// non-speak line restores them, as a second click does, before it returns.
		final HDCaptionModel model = activity.captions.get(activity.currentIndex);
		ViewEffectUtils.applyGreyFilter(activity.speakBtn);
		activity.idle = true;
		activity.setClickLayoutEnabled(true);
		activity.updateListenSelfButton();
		activity.updateListenOthersButton();
		if (model == null || !model.isSpeakLine()) {
			activity.showToast(R.string.sentence_cannot_watch);
			ViewEffectUtils.clearGreyFilter(activity.speakBtn);
			activity.idle = false;
			activity.setClickLayoutEnabled(false);
			activity.updateListenSelfButton();
			activity.updateListenOthersButton();
			return;
		}
		// A second click while recognizing cancels recognition and restores idle, listening and
		// both listen buttons.
		if (activity.recognizing) {
			activity.hideRecognizeSpeechPage(true);
			activity.idle = false;
			activity.setClickLayoutEnabled(false);
			activity.updateListenSelfButton();
			activity.updateListenOthersButton();
		} else {
			activity.setVoiceAnimVisible(true);
			activity.showRecognizeSpeechPage(model.grammarId);
		}
	}
}
