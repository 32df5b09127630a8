/*
 * Shows the cached listening history in a horizontal list, grouped two songs per row. The history
 * is re-read from the cache manager on every resume, not only at creation. An empty history leaves
 * the empty-state layout visible with a button listener attached.
 */
package com.branelia.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.model.MooerSongModel;
import com.branelia.network.response.MooerSongListResponse;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 收听历史界面
 */
public class MooreHistoryPlayActivity extends BaseFragmentActivity {
	@ResId(R.id.listview)
	private HorizontalListView historyList;
	@ResId(R.id.btn_back)
	private ImageView backButton;
	/**
	 * songs is the flat history and sections the two-song rows. Both are package-visible and
	 * rebuilt in place by loadHistory, so existing references stay valid.
	 */
	ArrayList<MooerSongModel> songs = new ArrayList<MooerSongModel>();
	
	@ResId(R.id.not_history_layout)
	private View emptyLayout;
	@ResId(R.id.not_collect_btn)
	private View emptyButton;

	private HistorySongAdapter historyAdapter;
	ArrayList<SongRow> sections = new ArrayList<SongRow>();
	
	private void loadHistory() {
		songs.clear();
		MooerSongListResponse response = MooerCacheManager.getInstance().getHistorySongList();
		// response.list is added without a null check, so the cache must return a list, possibly
		// empty.
		songs.addAll(response.list);
		sections.clear();
		SongRow secton = null;
		// 每两首歌曲组成一个分组
		for (MooerSongModel m : songs) {
			// A new row starts when none exists or the current one holds two songs. For example,
			// five songs give rows of 2, 2 and 1.
			if (null == secton || secton.songs.size() >= 2) {
				secton = new SongRow(this);
				sections.add(secton);
			}
			secton.songs.add(m);
		}

	}
	
	/**
	 * The request code is forwarded unchanged, so the caller's onActivityResult sees it.
	 */
	public static void start(Activity context, int requestCode) {
		Intent intent = new Intent(context, MooreHistoryPlayActivity.class);
		ViewEffectUtils.startActivityForResultWithAnim(context, intent, requestCode, ScrollDirection.HORIZONTAL);
	}
	
	private void initViews() {
		backButton.setOnClickListener(new HistoryFinishClickListener(this));
		historyAdapter = new HistorySongAdapter(this, this);
		historyList.setAdapter(historyAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mooer_history_play);
		Injector.inject(this);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadHistory();
		// Zero rows means zero songs, since every song lands in some row.
		if (sections.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyButton.setOnClickListener(new ResultCloseClickListener(this));
		} else {
			historyAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		}
	}
}
