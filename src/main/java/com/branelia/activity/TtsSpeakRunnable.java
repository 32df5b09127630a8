/*
 * Delayed retry posted by speakWord. It hides the loading indicator and speaks the word if the
 * engine now exists. Otherwise it offers TTS setup only when the data check or init has FAILED, so
 * while both are still UNCHECK the word goes unspoken.
 */
package com.branelia.activity;

import android.speech.tts.TextToSpeech;

class TtsSpeakRunnable implements Runnable {
	
	final TtsBaseActivity activity;
	final TtsHolder ttsHolder;
	final String word;
	
	TtsSpeakRunnable(TtsBaseActivity activity, TtsHolder ttsHolder, String word) {
		this.activity = activity;
		this.ttsHolder = ttsHolder;
		this.word = word;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		activity.showLoading(false);
		if(ttsHolder == null || ttsHolder.tts == null || word == null) {
			if(activity.checkState == TtsCheckState.FAILED || activity.initState == TtsCheckState.FAILED) {
				activity.showTtsSetupDialog();
			}
		} else {
			ttsHolder.tts.speak(word, TextToSpeech.QUEUE_ADD, null);
		}
	}
}
