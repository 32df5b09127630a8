/*
 * Shows a scrolling caption list that follows playback. setCaptions wraps the caption models with
 * an empty entry at each end and rebuilds the adapter and listeners. onProgressChanged maps a
 * playback position to the caption to scroll to. A time mode switched by setTimeMode shows a time
 * label and a play button and stops the automatic scrolling while it is on. The language
 * preference read in onCreate picks the icon on the mode button.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.MooerCaptionModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class MooreSongCaptionsFragment extends BaseFragment {

	@ResId(R.id.listview)
	ListView listView;
	@ResId(R.id.caption_mode)
	ImageView modeButton;
	@ResId(R.id.select_time)
	TextView selectTime;
	@ResId(R.id.caption_play)
	private ImageView captionPlayButton;

	BaseAdapter captionAdapter;
	boolean chineseLanguage;

	public MooreSongCaptionsFragment() {
	}

	/**
	 * Caption list shown by the adapter; its first and last entries are the empty models that
	 * setCaptions adds.
	 */
	ArrayList<MooerCaptionModel> captions = new ArrayList<MooerCaptionModel>();

	boolean scrolling = false;

	int[] captionPosition = new int[2];
	int[] captionOffsetPosition = new int[2];
	private boolean showingTime = false;

	/**
	 * Pending task that setTimeMode removes from the fragment's handler on every mode change.
	 */
	Runnable hideRunnable = new CaptionsHideRunnable(this);

	/**
	 * Needs the views injected, since it touches them. It runs from onViewCreated and again on
	 * each setCaptions call, building a new adapter each time.
	 */
	private void setupViews() {
		setTimeMode(false);

		captionAdapter = new CaptionsAdapter(this);
		listView.setAdapter(captionAdapter);
		listView.setOnTouchListener(new CaptionsTouchListener(this));
		listView.setOnScrollListener(new CaptionsScrollListener(this));

		captionPlayButton.setOnClickListener(new CaptionsPlayClickListener(this));
		modeButton.setImageResource(chineseLanguage ? R.drawable.mooer_song_lyrn_en : R.drawable.mooer_song_lyrn_enzh);
		modeButton.setOnClickListener(new CaptionsLanguageClickListener(this));
	}

	void setTimeMode(boolean mode) {
		showingTime = mode;
		selectTime.setVisibility(showingTime ? View.VISIBLE : View.GONE);
		captionPlayButton.setVisibility(showingTime ? View.VISIBLE : View.GONE);
		getHandler().removeCallbacks(hideRunnable);
	}

	/**
	 * Starts at -100 so it differs from every list index, and the first progress update always
	 * scrolls.
	 */
	int currentIndex = -100;
	/**
	 * Pixel offset from the top of the list, kept when scrolling to a caption.
	 */
	int scrollOffset = 0;

	private void scrollToCaption(int index) {
		currentIndex = index;
		listView.smoothScrollToPositionFromTop(currentIndex, scrollOffset);
		captionAdapter.notifyDataSetChanged();
	}

	/**
	 * Scans from the end and returns the last entry with a non-null etitle whose start time is at
	 * or before x. For start times 0, 5000 and 9000 at indices 1 to 3, x = 6000 returns 2. When
	 * nothing matches it returns 0, the leading empty entry.
	 */
	private int findCaptionIndex(int x) {
		for (int index = captions.size() - 1; index >= 0; index--) {
			MooerCaptionModel item = captions.get(index);
			if (item.etitle == null) {
				continue;
			}
			if (x >= item.getStartTime()) {
				return index;
			}
		}
		return 0;
	}

	public void onProgressChanged(int progress) {
		int newCaptionIndex = findCaptionIndex(progress);
		GyLog.d("MooerService", "onProgressChanged:" + progress + ", curCaptionIndex:" + currentIndex
				+ ", newCaptionIndex:" + newCaptionIndex);
		// Scrolling is suppressed while the time mode shows, and further progress within the same
		// caption causes no new scroll.
		if (currentIndex != newCaptionIndex && !showingTime) {
			scrollToCaption(newCaptionIndex);
		}

	}

	/**
	 * Places the items between two new empty models, so the list holds two more entries than
	 * items; items must be non-null.
	 */
	public void setCaptions(ArrayList<MooerCaptionModel> items) {
		captions.clear();
		MooerCaptionModel item0 = new MooerCaptionModel();
		MooerCaptionModel item1 = new MooerCaptionModel();
		captions.add(item0);
		captions.addAll(items);
		captions.add(item1);
		setupViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to true when the preference has never been saved.
		chineseLanguage = SharedPreferencesUtils.getBoolean("language_ch", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_moore_song_captions, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (captionAdapter != null) {
			captionAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		setupViews();
	}

}
