/*
 * Toggles whether Chinese caption lines are shown and saves the choice under the language_ch
 * preference. It then swaps the mode button icon and calls notifyDataSetChanged, so
 * CaptionsAdapter rebinds the visible rows with the new setting.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

class CaptionsLanguageClickListener implements View.OnClickListener{

	final MooreSongCaptionsFragment captionsFragment;
	CaptionsLanguageClickListener(MooreSongCaptionsFragment captionsFragment) {
		this.captionsFragment = captionsFragment;
	} 
	@Override
	public void onClick(View v) {
		  captionsFragment.chineseLanguage = !captionsFragment.chineseLanguage;
			SharedPreferencesUtils.putBoolean("language_ch", captionsFragment.chineseLanguage);
			if(captionsFragment.chineseLanguage){
				captionsFragment.modeButton.setImageResource(R.drawable.mooer_song_lyrn_en);
			}else{
				captionsFragment.modeButton.setImageResource(R.drawable.mooer_song_lyrn_enzh);
			}
			captionsFragment.captionAdapter.notifyDataSetChanged();

	}

}
