/*
 * Click listener that reads the TextView's text at click time rather than when attached, then
 * speaks it through playWord, so later text changes are picked up.
 */
package com.branelia.activity;

import android.view.View;
import android.widget.TextView;

class WordSpeakClickListener implements View.OnClickListener {
	final TtsBaseActivity activity;
	final TextView view;
	
	WordSpeakClickListener(TtsBaseActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		String word = view.getText().toString();
		activity.playWord(word);
	}
}
