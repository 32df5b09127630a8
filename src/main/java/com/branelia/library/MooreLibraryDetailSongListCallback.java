/*
 * Fills the library detail screen from a song-list response. On success it appends songs to the
 * activity's list, shows the sheet's title, text and cover, sets the collect icon, refreshes the
 * adapter and caches the response under the activity's sheet id. Both outcomes hide the loading
 * indicator first, and a failure does nothing else.
 */
package com.branelia.library;

import com.branelia.R;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.response.MooerSongListResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ImageProxy;

/**
 * 曲单列表数据
 */
class MooreLibraryDetailSongListCallback extends HttpCallback<MooerSongListResponse> {
	final MooreLibraryDetailActivity activity;
	
	MooreLibraryDetailSongListCallback(MooreLibraryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MooerSongListResponse o) {
		handleResponse(o);
	}

	@Override
	public void onFailed(MooerSongListResponse o, Throwable throwable) {
		handleFailure(o, throwable);
	}
	
	public void handleResponse(MooerSongListResponse response) {
		activity.showLoading(false);
		if(response.isSuccess()) {
			// Songs are added to what the activity already holds rather than replacing it.
			if(response.list != null && response.list.size() > 0) {
				activity.songs.addAll(response.list);
			}
			
			activity.sheet = response.baseinfo;
			
			if(activity.sheet != null){
				activity.titleText.setText(activity.sheet.title);
				activity.descText.setText(activity.sheet.content);
				ImageProxy.displayImage(activity.coverImage,    //!> 曲单封面
						activity.sheet.coverPath1);
			}

			// Without base info the collected flag keeps its earlier value. An isadd of 1 means
			// collected, and any other number means not.
			if(activity.sheet != null){
				if(activity.sheet.isadd==1){
					activity.collected = true;
				}else{
					activity.collected = false;
				}
			}
			if(activity.collected) {
				activity.collectButton.setImageResource(R.drawable.collect_yes);
			}else {
				activity.collectButton.setImageResource(R.drawable.collect_no);
			}
			
			activity.songAdapter.notifyDataSetChanged();
			
			MooerCacheManager.getInstance().cacheSheetSongList(activity.sheetId, response);			
		}
	}
	
	public void handleFailure(MooerSongListResponse response, Throwable exception) {
		activity.showLoading(false);
	}	
}
