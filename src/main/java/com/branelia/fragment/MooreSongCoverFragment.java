/*
 * Shows a song cover image loaded from the URL passed in the arguments and can spin it
 * continuously. The URL is read in onCreate and loaded once the views are injected in
 * onViewCreated. A song observer holding this fragment is added there and removed in
 * onDestroyView. updateRotation starts or stops the spin according to the rotating flag.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.branelia.R;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.widget.GifView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class MooreSongCoverFragment extends BaseFragment {

	private String coverUrl;

	@ResId(R.id.song_cover_img)
	private GifView coverView;

	public MooreSongCoverFragment() {
	}

	/**
	 * Skips the load when the fragment is not active; coverUrl stays null if no arguments were
	 * given.
	 */
	private void loadCover() {
		if (!isFragmentActive()) {
			return;
		}
		coverView.loadImage(coverUrl);
	}

	/**
	 * Decides what updateRotation does. onResume clears it without stopping an animation that is
	 * already running.
	 */
	boolean rotating = false;

	final void updateRotation() {

		if (rotating) {
			// Turns 3600 degrees, that is ten full turns, around the view's centre in 100000 ms,
			// so one turn every 10 seconds at constant speed. A repeat count of -1 repeats
			// forever.
			RotateAnimation rotateAnimation = new RotateAnimation(0f, 3600f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// 这里是动画的周期
			rotateAnimation.setDuration(100000);
			rotateAnimation.setRepeatCount(-1);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			coverView.startAnimation(rotateAnimation);
		} else {
			coverView.clearAnimation();
		}
	}

	private SongObserver playerListener = new CoverSongLoadListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The cover URL is stored under the "extra0" argument.
			coverUrl = getArguments().getString("extra0");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_moore_song_cover, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SongSubject.getTag().removeObserver(playerListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		rotating = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		loadCover();
		SongSubject.getTag().addObserver(playerListener);
	}
}
