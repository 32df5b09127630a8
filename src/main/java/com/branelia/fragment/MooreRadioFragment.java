/*
 * Drives the radio page: a horizontal list of stations, a title and subtitle, a seek bar, and
 * previous, play and next buttons that control the shared MooerService player. setRadio makes a
 * station current, restores its saved track index from the cache, pushes its items to the player
 * through syncPlayerQueue and notifies the latest-radio subject. updateDisplay renders either a
 * radio track or the current station's stored song. The queueSynced flag makes the first button
 * press after each resume push the queue to the player again before controlling playback. A song
 * observer is registered in onViewCreated and removed in onDestroyView.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.core.LatestRadioSubject;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerBaseSongModel;
import com.branelia.network.model.MooerRadioModel;
import com.branelia.network.model.MooerRadioMusicModel;
import com.branelia.service.MooerService;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 电台主页
 * 
 * 
 */
public class MooreRadioFragment extends BaseFragment implements View.OnClickListener {

	@ResId(R.id.title1)
	private TextView titleView;
	@ResId(R.id.title2)
	private TextView subtitleView;
	@ResId(R.id.duration)
	private TextView durationView;
	@ResId(R.id.seekbar)
	private SeekBar seekBar;
	@ResId(R.id.pre)
	private ImageView prevButton;
	@ResId(R.id.play)
	private ImageView playButton;
	@ResId(R.id.next)
	private ImageView nextButton;
	@ResId(R.id.gridview)
	private HorizontalListView gridView;
	private RadioAdapter radioAdapter;

	/**
	 * Station whose items are loaded into the player. initViews restores it from the cache, and it
	 * stays null until a station is chosen or cached.
	 */
	MooerRadioModel currentRadio;
	ArrayList<MooerRadioModel> radioList = new ArrayList<MooerRadioModel>();

	/**
	 * Whether playback is taken to be running. Only updateDisplay with fromPlayer sets it true,
	 * and it is cleared when updateDisplay gets no radio track. It selects the play or pause icon.
	 */
	private boolean playing = false;

	public MooreRadioFragment() {
	}

	public static MooreRadioFragment newInstance() {
		MooreRadioFragment fragment = new MooreRadioFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private SongObserver songListener = new RadioSongListener(this);
	/**
	 * False until the current station's items have been handed to the player. onResume clears it
	 * so that the queue is pushed again before the next control.
	 */
	private boolean queueSynced = false;

	/**
	 * A radio track updates the title, subtitle and seek bar. With fromPlayer it also marks
	 * playback as running and, when the player's index differs from the stored one, saves the
	 * station with the new index to the cache. Any other input, null included, shows the current
	 * station's stored song or blanks every field.
	 */
	final void updateDisplay(final MooerBaseSongModel base, boolean fromPlayer) {
		if (base != null && base instanceof MooerRadioMusicModel) {
			if (!playing && fromPlayer) {
				playing = true;
			}

			final MooerRadioMusicModel item = (MooerRadioMusicModel) base;

			if (currentRadio != null) {
				titleView.setText(currentRadio.title);
				if (fromPlayer) {
					// Errors from the service are swallowed here, so a failed read leaves the
					// stored index unchanged.
					try {
						if (currentRadio.currentIndex != MooerService.getInstance().getCurrentIndex()) {
							currentRadio.currentIndex = MooerService.getInstance().getCurrentIndex();
							MooerCacheManager.getInstance().setLatestRadio(currentRadio);
							MooerCacheManager.getInstance().setHistoryRadioIndex(currentRadio);
						}
					} catch (Exception e) {
					}
				}
			}
			String name = item.getName();
			subtitleView.setText(name);

			if (item.durationMs > 0) {
				durationView.setText(item.getLeftTime());
				seekBar.setEnabled(true);
				// Progress is a whole percentage of the track: a position of 30000 with a duration
				// of 120000 gives 3000000 / 120000 = 25. Tracks without a positive duration
				// disable the seek bar instead, so no division by zero occurs.
				seekBar.setProgress(item.curPos * 100 / item.durationMs);
			} else {
				seekBar.setEnabled(false);
				durationView.setText("");
			}
		} else {
			playing = false;
			if (currentRadio != null) {
				titleView.setText(currentRadio.title);
				subtitleView.setText(currentRadio.getCurrentSong().getName());
				seekBar.setEnabled(false);
				durationView.setText(currentRadio.getCurrentSong().getLeftTime());
			} else {
				titleView.setText("");
				subtitleView.setText("");
				seekBar.setEnabled(false);
				durationView.setText("");
			}
		}
	}

	/**
	 * Does nothing when given the station that is already current, compared by reference; radio
	 * must be non-null. Each item takes the station's cover and title. When the saved index is
	 * past the end of the list, the display falls back to the station's current song.
	 */
	void setRadio(MooerRadioModel radio) {
		if (radio != currentRadio) {
			radio.currentIndex = MooerCacheManager.getInstance().getHistoryRadioIndex(radio.radioId);
			currentRadio = radio;
			for (MooerRadioMusicModel item : currentRadio.items) {
				item.coverPath = currentRadio.coverPath;
				item.category = currentRadio.title;
			}
			// The new items are pushed before the display update. If a sync already happened, this
			// push also restarts playback on the new station.
			syncPlayerQueue();
			if (currentRadio.items.size() > currentRadio.currentIndex) {
				updateDisplay(currentRadio.items.get(currentRadio.currentIndex), false);
			} else {
				updateDisplay(null, false);
			}
			radioAdapter.notifyDataSetChanged();
			MooerCacheManager.getInstance().setLatestRadio(currentRadio);
			// Tells the LatestRadioSubject observers, including MooreMyFragment's radio listener,
			// that the latest radio changed.
			LatestRadioSubject.getTag().notifyModify(true);
		}
	}

	private void initViews() {
		playButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		seekBar.setEnabled(false);
		seekBar.setOnSeekBarChangeListener(new RadioSeekBarListener(this));

		radioAdapter = new RadioAdapter(this);
		gridView.setAdapter(radioAdapter);
		gridView.setOnItemClickListener(new RadioItemClickListener(this));

		// A cached station is only stored here and is not pushed to the player until a button
		// press calls ensurePlayerReady.
		currentRadio = MooerCacheManager.getInstance().getLatestRadio();
		if (currentRadio == null) {
			updateDisplay(null, false);
		}
		updatePlayButton();
	}

	/**
	 * Called before every play, previous and next action, so the service holds the current
	 * station's queue.
	 */
	final void ensurePlayerReady() {
		if (!queueSynced) {
			syncPlayerQueue();
		}
	}

	/**
	 * Pauses, replaces the playlist and sets the index. Play resumes only when a sync already
	 * happened, so the first sync after start or resume leaves the player paused. An exception
	 * skips the flag update, so the next call tries again.
	 */
	private void syncPlayerQueue() {
		try {
			MooerService.getInstance().pause();
			MooerService.getInstance().setPlayList(1, currentRadio.items);
			MooerService.getInstance().setCurrentIndex(currentRadio.currentIndex);
			if (queueSynced) {
				MooerService.getInstance().play();
			}
			queueSynced = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void updatePlayButton() {
		playButton.setImageResource(playing ? R.drawable.mooer_pause : R.drawable.mooer_play);
	}

	private void loadRadioList() {
		showLoading(true);

		SongSheetApi.getMoerRadios(new RadioListCallback(this));
	}

	/**
	 * The index goes straight to the service, and errors are only printed.
	 */
	public void playIndex(int index) {
		try {
			MooerService.getInstance().playIndex(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			// Play toggles on the local flag rather than on the service state, so the action
			// depends on what updateDisplay last recorded.
			if (v == playButton) {
				ensurePlayerReady();
				if (playing) {
					MooerService.getInstance().pause();
				} else {
					MooerService.getInstance().play();
				}
			} else if (v == prevButton) {
				ensurePlayerReady();
				MooerService.getInstance().playPrevious();
			} else if (v == nextButton) {
				ensurePlayerReady();
				MooerService.getInstance().playNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.ftagment_mooreradio, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SongSubject.getTag().removeObserver(songListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forces syncPlayerQueue to run again on the next button press; that push does not start
		// playback by itself.
		queueSynced = false;
		if (radioAdapter != null) {
			radioAdapter.notifyDataSetChanged();
		}

		// Redisplays the stored track only when the saved index lies inside the item list.
		if (currentRadio != null && currentRadio.items != null && currentRadio.items.size() > 0) {
			if (currentRadio.items.size() > currentRadio.currentIndex) {
				updateDisplay(currentRadio.items.get(currentRadio.currentIndex), false);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		// Views must be injected and set up before the list request runs and before the song
		// observer is added.
		initViews();
		loadRadioList();
		SongSubject.getTag().addObserver(songListener);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
