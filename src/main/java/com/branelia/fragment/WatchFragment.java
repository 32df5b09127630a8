/*
 * Plays the video of one scene, taken from the scene cache by the long argument "extra0". The
 * controls are a seek bar, a remaining-time text, a play button, a caption-language button and a
 * bottom menu that hides itself 3 s after setup. onViewCreated injects the views, setupListeners
 * wires the controls, and setupPlayer loads the video and resumes from the position saved for this
 * user and scene. Progress callbacks drive the bar and the time text, and completion shows an
 * animated overlay that the next progress tick removes. On destroy the play time is reported, the
 * position saved and the player released.
 */
package com.branelia.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.core.CaptionStateNotifier;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.tracking.StatReporter;
import com.branelia.util.AnimHelper;
import com.branelia.util.TimeTextUtils;
import com.branelia.widget.HDVideoView;
import com.branelia.widget.VideoActionCallback;
import com.branelia.widget.VideoCompletionCallback;
import com.branelia.widget.VideoPlaybackErrorCallback;
import com.branelia.widget.VideoProgressCallback;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class WatchFragment extends BaseStudyFragment implements
		VideoCompletionCallback, VideoPlaybackErrorCallback,
		VideoActionCallback, VideoProgressCallback {

	/**
	 * Fields marked with ResId stay null until Injector.inject runs in onViewCreated.
	 */
	@ResId(R.id.video)
	HDVideoView videoView;

	@ResId(R.id.watchfragment_bottommenus)
	View bottomMenus;

	@ResId(R.id.watchfragment_swap_language)
	ImageView swapLanguageButton;

	@ResId(R.id.watchfragment_playvideo)
	ImageView playVideoButton;

	@ResId(R.id.watchfragment_progress)
	SeekBar progressBar;

	@ResId(R.id.watchfragment_videotime)
	private TextView videoTimeText;

	@ResId(R.id.mainlayout)
	private RelativeLayout mainLayout;

	private View overlayView;
	RelativeLayout okLayout;
	ImageView okIcon;
	ImageView goSpeakIcon;

	private HDSceneInfoResponse sceneInfoResponse;
	HDSceneInfoModel sceneInfoModel;

	/**
	 * Last play time reported by onProgress, in milliseconds.
	 */
	int currentPosition;

	/**
	 * Set on completion. It makes resetPlayer rewind to 0 before playing again and stops a later
	 * completion from showing the overlay a second time.
	 */
	private boolean videoFinished = false;

	/**
	 * The value 2 selects the normal language icon in updateChannelButton; any other value shows
	 * the pressed icon.
	 */
	int channelState = 2;

	private ValueAnimator slideInAnimator;
	ValueAnimator slideOutAnimator;
	ObjectAnimator okFadeAnimator;
	ObjectAnimator okScaleAnimator;

	boolean autoPlay = true;

	/**
	 * Sent with the play report in onDestroy and reset in each onCreate.
	 */
	int clickCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.clickCount = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_watch, null);
	}

	@Override
	public void onDestroy() {
		getHandler().removeCallbacks(hideControlsTask);
		// The report is sent only for a scene whose video has played at least once.
		if (sceneInfoModel != null && videoView != null && videoView.hasPlayed()) {
			int playTime = this.videoView.getCurPlayTime() / 1000;
			// Play time is rounded to whole seconds, with a minimum of 1. For example, 12600 ms
			// gives 12 then 13, 12400 ms stays 12, and 300 ms gives 0 then 1.
			if ((playTime == 0) || (this.videoView.getCurPlayTime() % 1000 > 500))
				playTime++;
		
			StatReporter.getInstance().reportVideoPlay(getParentActivity(),
					LessonCacheManager.getInstance().getPathLevel3(), ""+playTime,
					"" + sceneInfoModel.duration, "" + clickCount, "oth");
		}
		// saves the user's current position in this scene
		saveWatchPosition();
		// Reporting and saving both read the play time, so they must run before the player is
		// released and the field is cleared.
		if (videoView != null) {
			this.videoView.release();
			this.videoView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseVideo();
		this.videoView.showMask(true, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.videoView.showMask(true, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		// The arguments must hold the scene id under "extra0", and the scene cache must already
		// hold that scene, because the result is used without a check.
		long sceneId = getArguments().getLong("extra0");
		sceneInfoResponse = SceneCacheManager.getInstance().getSceneInfo(
				sceneId);
		sceneInfoModel = sceneInfoResponse.getSceneInfoModel();
		setupListeners();
	}

	private void setupListeners() {
		scheduleHideControls();
		videoView.setOnClickListener(new PlayPauseClickListener(this));

		swapLanguageButton
				.setOnClickListener(new SubtitleToggleClickListener(this));

		playVideoButton
				.setOnClickListener(new PlayNextClickListener(this));

		bottomMenus.setOnClickListener(new EmptyWatchClickListener(this));

		// Player setup runs last, after every control has its listener.
		setupPlayer();
	}

	private void updatePlayButton() {
		playVideoButton.setImageResource(this.videoView.isPlaying() ? R.drawable.watchtv_pausevideo
				: R.drawable.watchtv_playvideo);
	}

	/**
	 * Seeks, then resumes playback through resetPlayer. If the video had finished, resetPlayer's
	 * rewind to 0 runs after this seek.
	 */
	final void seekTo(int position) {
		this.videoView.seekTo(position);

		this.resetPlayer();

	}

	final void updateChannelButton() {
		swapLanguageButton
				.setImageResource(channelState == 2 ? R.drawable.watchtv_ch
						: R.drawable.watchtv_ch_pressed);
	}

	private void setupPlayer() {
		// The bar works in seconds: its maximum is the scene duration, and onProgress divides the
		// millisecond play time by 1000.
		progressBar.setMax(sceneInfoModel.duration);
		progressBar.setProgress(0);
		progressBar
				.setOnSeekBarChangeListener(new ProgressSeekBarListener(this, progressBar));

		videoTimeText
				.setText(TimeTextUtils.formatDuration(sceneInfoModel.duration));

		videoView.setOnVideoCompleteListener(this);
		videoView.setOnVideoPauseListener(this);
		videoView.setOnVideoProgressListener(this);
		videoView.setOnVideoErrorListener(this);

		// Captions start hidden, and loadCaptions hides them again after attaching them for
		// version 2 scenes.
		videoView.setCaptionVisibility(false, false);
		loadVideo();

	}

	private void loadVideo() {
		videoView.setVideoPath(
				sceneInfoResponse.hdSceneInfoModel.getExReadUrl(),
				sceneInfoResponse.hdSceneInfoModel.exReadSize, true);
		// Only version 2 scenes get captions; playback starts either way.
		if (sceneInfoResponse.hdSceneInfoModel.version == 2) {
			loadCaptions();
		}
		startPlayback();
	}

	/**
	 * Keys are built as "watch_" + user id + "_" + scene id, so each user resumes each scene
	 * separately. For example, user 7 and scene 42 give watch_7_42.
	 */
	private static final String WATCH_POSITION_KEY_PREFIX = "watch_";

	private void saveWatchPosition() {
		if (videoView != null && sceneInfoModel != null) {
			StringBuffer stringBuffer = new StringBuffer(
					WATCH_POSITION_KEY_PREFIX);
			stringBuffer.append(AppParams.getInstance().getCurrentUserId());
			stringBuffer.append("_");
			stringBuffer.append(sceneInfoModel.sceneId);
			// The value is saved in milliseconds and handed straight back to seekTo when restored
			// in startPlayback.
			SharedPreferencesUtils.putInt(stringBuffer.toString(),
					videoView.getCurPlayTime());
		}

	}

	private int restoreWatchPosition() {
		if (sceneInfoModel != null) {
			StringBuffer stringBuffer = new StringBuffer(
					WATCH_POSITION_KEY_PREFIX);
			stringBuffer.append(AppParams.getInstance().getCurrentUserId());
			stringBuffer.append("_");
			stringBuffer.append(sceneInfoModel.sceneId);
			return SharedPreferencesUtils.getInt(stringBuffer.toString(), 0);

		}
		// With no scene model, or with no saved key, the result is 0, so playback starts from the
		// beginning.
		return 0;

	}

	private void loadCaptions() {
		videoView.setCaptions(sceneInfoResponse.hdCaptionModels);
		videoView.setCaptionVisibility(false, false);
	}

	private void startPlayback() {
		if (sceneInfoModel != null) {
			// An empty URL only shows a toast; nothing is seeked or played.
			if (TextUtils.isEmpty(sceneInfoModel.getExReadUrl())) {
				showToast(R.string.story_cannot_be_watch);
			} else {
				int startPlayTime = restoreWatchPosition();
				videoView.seekTo(startPlayTime);
				// A player that is already running is paused. Otherwise resetPlayer starts it from
				// the restored position.
				if (this.videoView.isPlaying()) {
					pauseVideo();
				} else {
					this.resetPlayer();
				}
			}
		}
	}

	private void resetPlayer() {
		if (this.videoView != null) {
			// After completion the player is rewound first, so pressing play restarts from the
			// beginning rather than at the end.
			if (videoFinished) {
				videoFinished = false;
				videoView.seekTo(0);

			}

			this.videoView.startVideo(-1);

			updatePlayButton();
		}
	}

	/**
	 * A single shared runnable, so scheduleHideControls and cancelHideControls remove the same
	 * pending task.
	 */
	private Runnable hideControlsTask = new HideMenuRunnable(this);

	final void scheduleHideControls() {
		// Cancelling first keeps only one hide pending, so each call restarts the full 3000 ms
		// delay.
		cancelHideControls();
		getHandler().postDelayed(hideControlsTask, 3000);
	}

	final void cancelHideControls() {
		getHandler().removeCallbacks(hideControlsTask);
	}

	final void slideOutBottomMenu() {
		// Returns while detached, because the slide distance is read from the activity's
		// resources.
		if (getActivity() == null) {
			return;
		}
		cancelHideControls();
		// Tells caption listeners that the menu is leaving; showBottomMenu sends true.
		CaptionStateNotifier.getInstance().notifyModify(false);
		AnimHelper
				.animateTranslation(
						500,
						bottomMenus,
						0,
						0,
						0,
						(int) getActivity().getResources().getDimension(
								R.dimen.px_84),
						new MenuHideAnimationListener(this));
	}

	public void onVideoResume() {

		showBottomMenu();
	}

	@Override
	public void onProgress(int playTime) {
		// Every progress tick removes the completion overlay, so replaying dismisses it.
		hideOverlay();
		currentPosition = playTime;
		// For example, a 90 s scene at 30500 ms gives progress 30 and a remaining time of 60 s.
		progressBar.setProgress(playTime / 1000);
		videoTimeText.setText(TimeTextUtils.formatDuration(sceneInfoModel.duration
				- playTime / 1000));
	}

	@Override
	public void onPlaybackError(MediaPlayer mp, int what, int extra) {

	}

	public void pauseVideo() {
		if (this.videoView != null) {
			this.videoView.pauseVideo();

			updatePlayButton();
		}
	}

	@Override
	public void onVideoCompleted() {
		GyLog.d("-----finishanim");
		// The overlay appears once per finish. Later completion calls while finished only reset
		// the text and pause.
		if (!videoFinished) {
			showOverlay();
		}

		videoFinished = true;
		videoTimeText.setText("0:00");
		pauseVideo();
	}

	@Override
	public void onVideoAction() {
		updatePlayButton();
	}

	private void addOverlayView() {
		// Each call inflates a fresh overlay, after dropping references to the previous one. The
		// new overlay fills mainLayout and is centred in it.
		overlayView = null;
		okLayout = null;
		okIcon = null;
		goSpeakIcon = null;
		overlayView = LayoutInflaterUtils.inflate(getActivity(),
				R.layout.watch_over);
		okLayout = (RelativeLayout) overlayView.findViewById(R.id.okbg);
		okIcon = (ImageView) overlayView.findViewById(R.id.ok);
		goSpeakIcon = (ImageView) overlayView.findViewById(R.id.gospeak);
		overlayView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.addView(overlayView, layoutParams);

	}

	/**
	 * True from showOverlay until hideOverlay removes the overlay; it guards that removal.
	 */
	private boolean overlayShown = false;

	final void hideOverlay() {
		if (overlayShown) {
			// The animations are cancelled in chain order. The later animators and the pending
			// dismissTask are checked only while the slide-in animator is still set.
			if (slideInAnimator != null) {
				slideInAnimator.cancel();
				slideInAnimator = null;
				if (slideOutAnimator != null) {
					slideOutAnimator.cancel();
					slideOutAnimator = null;
					getHandler().removeCallbacks(dismissTask);
					if (okFadeAnimator != null) {
						okFadeAnimator.cancel();
						okFadeAnimator = null;
					}
					if (okScaleAnimator != null) {
						okScaleAnimator.cancel();
						okScaleAnimator = null;
					}
				}
			}

			mainLayout.removeView(overlayView);
			overlayShown = false;

		}
		// Runs even when no overlay is shown, hiding any overlay views still referenced.
		setOverlayHidden();
	}

	private void showOverlay() {
		overlayShown = true;
		addOverlayView();
		SoundEffectManager.getInstance(getActivity()).playSound(1006);
		okLayout.setVisibility(View.VISIBLE);

		// The ok panel animates over 1000 ms using the px_435 size. The animator is kept so
		// hideOverlay can cancel it.
		slideInAnimator = AnimHelper.animateBoundsValue(1000, okLayout, 0,
				(int) this.getResources().getDimension(
						R.dimen.px_435),
				0, (int) this.getResources().getDimension(
						R.dimen.px_435), new ViewFlipStartListener(this));

	}

	final void setOverlayHidden() {
		// The child views are set along with overlayView in addOverlayView, so once it is non-null
		// they are non-null too.
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
			okLayout.setVisibility(View.GONE);
			okIcon.setVisibility(View.GONE);
			goSpeakIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Removed from the handler in hideOverlay when the overlay is torn down during its animation.
	 */
	Runnable dismissTask = new ShowSpeakIconRunnable(this);

	public void showBottomMenu() {
		// Reverse of slideOutBottomMenu: the px_84 offset swaps position in the arguments, so the
		// menu slides back into place over 500 ms.
		CaptionStateNotifier.getInstance().notifyModify(true);
		AnimHelper
				.animateTranslation(
						500,
						bottomMenus,
						0,
						0,
						(int) this.getResources().getDimension(
								R.dimen.px_84),
						0,
						new MenuShowAnimationListener(this));
	}
}
