/*
 * Receives the caption list requested for one song and hands it to the play screen. Success and
 * failure both hide the loading indicator and clear the activity's requestingDetail flag;
 * onSuccess and onFailed only forward to onCaptionsLoaded and onCaptionsFailed.
 */
package com.branelia.library;

import com.branelia.network.model.MooerSongModel;
import com.branelia.network.response.MooerSongCaptionListResponse;
import com.cyrerex.lib.http.HttpCallback;

class CaptionCallback extends HttpCallback<MooerSongCaptionListResponse> {

	final MooreSongPlayActivity activity;
	final MooerSongModel song;

	CaptionCallback(MooreSongPlayActivity activity, MooerSongModel song) {
		this.activity = activity;
		this.song = song;
	}

	public void onCaptionsLoaded(MooerSongCaptionListResponse response) {
		activity.showLoading(false);
		activity.requestingDetail = false;

		if (response.isSuccess()) {
			// Captions are applied only if the screen still shows the song they were requested
			// for, so a reply that arrives after the user moved to another song is dropped.
			if (activity.currentSong.songId.equals(song.songId)) {
				activity.captionsFragment.setCaptions(response.list);
			}
		}
	}

	public void onCaptionsFailed(MooerSongCaptionListResponse response, Throwable exp) {
		activity.showLoading(false);
		activity.requestingDetail = false;
	}

	@Override
	public void onFailed(MooerSongCaptionListResponse result, Throwable exp) {
		onCaptionsFailed(result, exp);
	}

	@Override
	public void onSuccess(MooerSongCaptionListResponse result) {
		onCaptionsLoaded(result);
	}
}
