/*
 * Handles taps on the radio list. The fragment's player is prepared first, then the radio at the
 * tapped position is handed to setRadio.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.network.model.MooerRadioModel;

class RadioItemClickListener implements AdapterView.OnItemClickListener {
	final MooreRadioFragment fragment;
	RadioItemClickListener(MooreRadioFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.ensurePlayerReady();
		// The position indexes radioList directly, so the list view rows must line up one-to-one
		// with radioList.
		MooerRadioModel radio = fragment.radioList.get(position);
		fragment.setRadio(radio);
	}
}
