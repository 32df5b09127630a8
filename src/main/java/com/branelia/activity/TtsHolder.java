/*
 * Mutable box for the engine, shared so a later assignment reaches every holder.
 */
package com.branelia.activity;

import android.speech.tts.TextToSpeech;

public class TtsHolder {
	public TextToSpeech tts;
}
