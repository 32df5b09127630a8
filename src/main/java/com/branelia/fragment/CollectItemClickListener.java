/*
 * Opens the story details screen for a tapped grid cell, passing the scene id and version of the
 * homework at that position. After starting it, sets StatReporter.currentUserId to "clt".
 */
package com.branelia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.tracking.StatReporter;

class CollectItemClickListener implements AdapterView.OnItemClickListener {

	final HDCollectFragment fragment;
	
	CollectItemClickListener(HDCollectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), HDStoryDetailsActivity.class);
		// The tapped position is used directly as an index into homeworks, so the grid must list
		// homeworks in the same order.
		intent.putExtra("sceneid", fragment.homeworks.get(position).sceneId);// 传入场景Id
		intent.putExtra("version", fragment.homeworks.get(position).version);// 传入场景目录的版本号
		fragment.startActivity(intent);
		StatReporter.currentUserId = "clt";
	}
}
