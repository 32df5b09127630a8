/*
 * Sets the TTS language off the UI thread after a successful init and marks initState SUCCESS when
 * a language is usable.
 */
package com.branelia.activity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitThread extends Thread {
	final TtsBaseActivity activity;
	TtsInitThread(TtsBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
	    	int result = activity.ttsHolder.tts.setLanguage(Locale.US);
	    	if(result != TextToSpeech.LANG_AVAILABLE) {
	    		result = activity.ttsHolder.tts.setLanguage(Locale.ENGLISH);
	    	}
	    	// Results of LANG_AVAILABLE or higher mean usable. If US returns
	    	// LANG_COUNTRY_AVAILABLE, that fails the equality test, so ENGLISH is tried and its
	    	// result decides.
	    	if(result >= TextToSpeech.LANG_AVAILABLE) {
	    		activity.initState = TtsCheckState.SUCCESS;
	    	}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
