/*
 * On click, starts single-song playback of the first song in MooreMyFragment's list, passing null
 * as the second argument.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreSongPlayActivity;
import com.branelia.network.model.MooerSongModel;

class MyFragmentPlayClick implements View.OnClickListener {
	final MooreMyFragment fragment;
	MyFragmentPlayClick(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty song list makes the click do nothing.
		if (fragment.songs != null && fragment.songs.size() > 0) {
			MooerSongModel model = fragment.songs.get(0);
			MooreSongPlayActivity.startSingle(fragment.getActivity(), null, model);
		}
	}
}
