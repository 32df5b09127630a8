/*
 * A story details screen: it reads a scene id and version from the launching intent, fetches the
 * scene, and fills a cover image, title, collect icon, progress bar and lesson list from the
 * response. The story can be watched in an embedded video view that grows to fullscreen, or heard
 * as a read-aloud track played by a MediaPlayer, either from a saved file or streamed while a
 * download is queued. Click, progress and callback listener classes each receive this activity and
 * call back into its package-visible methods. Those methods share sceneModel and sceneResponse,
 * which stay null until the scene arrives. The user and download observers are added in onCreate
 * and removed in onDestroy.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.adapter.LessonListAdapter;
import com.branelia.fragment.HDCommentFragment;
import com.branelia.library.WatchTvActivity;
import com.branelia.manager.DownloadFileManager;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.manager.WordMp3CacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.core.UserChangeObserver;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.SceneInfoSubject;
import com.branelia.service.MooerService;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.download.LessonDownloadTask;
import com.branelia.util.FileUtils;
import com.branelia.util.ViewAnimUtils;
import com.branelia.widget.HDVideoView;
import com.branelia.widget.UnlockStoryDismissListener;
import com.branelia.widget.UnlockStoryPopup;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Coordinates two media paths that pause each other: starting the video pauses the audio and
 * starting the audio pauses the video. It also tracks whether the comment panel and fullscreen
 * mode are showing, because the back key undoes whichever of them is active.
 */
public class HDStoryDetailsActivity extends TtsBaseActivity {
    @ResId(R.id.storydetails_bg)
    private ImageView bgImage;
    @ResId(R.id.title)
    private TextView titleView;
    @ResId(R.id.play_btn)
    private ImageView playBtn;
    @ResId(R.id.listen_btn_bg)
    private ImageView listenBtnBg;
    @ResId(R.id.listen_btn_anim)
    private ImageView listenBtnAnim;
    @ResId(R.id.comment_btn)
    private ImageView commentBtn;
    @ResId(R.id.share_btn)
    private ImageView shareBtn;
    @ResId(R.id.hlv)
    private PullToRefreshListView lessonListView;
    @ResId(R.id.progress)
    SeekBar progressBar;
    @ResId(R.id.duration)
    TextView durationView;

    @ResId(R.id.back_btn)
    ImageView backBtn;
    @ResId(R.id.videolayout)
    RelativeLayout videoLayout;
    @ResId(R.id.videoview)
    HDVideoView videoView;
    @ResId(R.id.collect_btn)
    ImageView collectBtn;
    @ResId(R.id.download_btn)
    ImageView downloadBtn;
    @ResId(R.id.showmenu)
    ImageView showMenuBtn;
    @ResId(R.id.menulayout)
    LinearLayout menuLayout;
    @ResId(R.id.storydetails_bg)
    ImageView storyBg;
    @ResId(R.id.hintimg)
    ImageView hintImg;
    @ResId(R.id.videoframeimg)
    ImageView videoFrameImg;
    @ResId(R.id.fullscreen)
    ImageView fullscreenBtn;
    @ResId(R.id.quitfullscreen)
    ImageView quitFullscreenBtn;
    @ResId(R.id.small_swaplanguage)
    ImageView smallSwapLanguageView;
    @ResId(R.id.fullscreen_bottomlayout)
    RelativeLayout fullscreenBottomLayout;
    @ResId(R.id.play_pause)
    ImageView playPauseBtn;
    @ResId(R.id.fullscreenprogress)
    SeekBar fullscreenProgress;
    @ResId(R.id.fullscreenduration)
    TextView fullscreenDuration;

    @ResId(R.id.language_swap)
    ImageView swapLanguageView;

    HDLessonInfoModel lessonModel;
    private HDCommentFragment commentFragment;
    /**
     * Guards showCommentFragment against adding the panel twice, and makes the back key close the
     * panel first.
     */
    private boolean commentShowing = false;
    /**
     * A value of -1 means there is no position to restore; onResume seeks only when the value is
     * above zero, so a video paused at position 0 also restarts from the beginning.
     */
    private int savedPlayTime = -1;
    /**
     * Read from the "sceneid" extra, with 0 as the default when the extra is absent.
     */
    private long sceneId;
    /**
     * Read from the "version" extra, with 1 as the default; only the value 2 makes loadSceneInfo
     * use the story endpoint.
     */
    private int version;
    /**
     * True while the read-aloud is meant to be playing; startListening uses it as a toggle, and
     * playReadAudio restarts playback only while it is set.
     */
    boolean listening = false;
    // for store video layout margins while fullscreen state
    int margins[] = new int[4];

    boolean fullscreen = false;
    /**
     * Sent as a string with the play report in onDestroy.
     */
    float playbackSeconds;
    /**
     * Counted in watchStory each time a playing video is paused by the play button, and sent with
     * the play report.
     */
    private int listenCount;
    /**
     * Created by playAudio, only paused by pauseAudio so it can resume, and released and set to
     * null by releaseAudio.
     */
    MediaPlayer player;

    /**
     * need reset video to zero play mode
     */
    boolean needReset = false;
    /**
     * Only one state check runs at a time: reloadDownloadState cancels the old task before making
     * a new one, and onDestroy cancels the last one.
     */
    private DownloadStateTask downloadTask;

    /**
     * Injection must run before bindListeners, because every listener is attached to an injected
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_storydetails);
        Injector.inject(this);
        sceneId = getIntent().getLongExtra("sceneid", 0);
        version = getIntent().getIntExtra("version", 1);
        bindListeners();
        showHintOnce();
        loadSceneInfo();
        MooerService.start(this);
        UserChangeSubject.getTag().addObserver(userChangeObserver);
        DownloadFileManager.getInstance().addObserver(downloadObserver);
    }

    /**
     * The play report needs a loaded scene, since it reads the scene duration; until then
     * sceneModel is null and nothing is reported.
     */
    @Override
    protected void onDestroy() {
        UserChangeSubject.getTag().removeObserver(userChangeObserver);
        DownloadFileManager.getInstance().removeObserver(downloadObserver);
        LessonCacheManager.getInstance().saveCacheData();
        releaseAudio();
        cancelTask(downloadTask);
        if (sceneModel != null) {
            String levelPath = LessonCacheManager.getInstance().getPathLevel3();
            StatReporter.getInstance().reportVideoPlay(this, levelPath, "" + playbackSeconds, "" + sceneModel.duration,
                    "" + listenCount, LessonCacheManager.getInstance().getSceneFrom());
        }
        super.onDestroy();
    }

    /**
     * The position is kept only when the video has actually played; the mask and the cover image
     * then hide the paused frame.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savedPlayTime = -1;
        if (videoView != null) {
            if (videoView.hasPlayed()) {
                savedPlayTime = videoView.getCurPlayTime();
            }
            pauseVideo();
            videoView.showMask(true, false);
            storyBg.setVisibility(View.VISIBLE);
        }
        pauseAudio();
    }

    /**
     * After seeking back to the saved position, the played flag is cleared; the download state is
     * checked again on every resume, because a download may have finished while the screen was
     * away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && savedPlayTime > 0) {
            videoView.seekTo(savedPlayTime);
            videoView.setHasPlayed(false);
        }
        reloadDownloadState();
    }

    /**
     * The old task is cancelled before the new one is made, so there is never more than one state
     * check running.
     */
    final void reloadDownloadState() {
        if (this != null) {
            cancelTask(downloadTask);
            downloadTask = new DownloadStateTask(this);
            downloadTask.execute();
        }
    }

    /**
     * The comment panel is closed first, then fullscreen is left; hiding the controls also calls
     * setFullscreen(false). Only when neither is showing does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (!commentShowing) {
            if (!fullscreen) {
                super.onBackPressed();
            } else {
                setVideoControlsVisible(false);
            }
        } else {
            hideCommentFragment();
        }
    }

    /**
     * Any version other than 2 uses the scene endpoint; for example, the default version 1 calls
     * fetchSceneInfo. Both endpoints report to the same callback.
     */
    final void loadSceneInfo() {
        StoryDetailCallback callback = new StoryDetailCallback(this);
        showLoading(true);
        if (version != 2) {
            SceneApi.fetchSceneInfo(sceneId, callback);
        } else {
            SceneApi.fetchStoryInfo(sceneId, callback);
        }
    }

    /**
     * Null until a scene is loaded; toggleCollect, listenStory and watchStory do nothing while
     * sceneModel is null.
     */
    HDSceneInfoModel sceneModel;
    HDSceneInfoResponse sceneResponse;

    /**
     * Every listener is built with this activity, so its events come back into the methods below.
     * The seek bar listener is also given the bar it belongs to, so the same class can serve the
     * fullscreen bar.
     */
    private void bindListeners() {
        backBtn.setOnClickListener(new StoryDetailsBackClickListener(this));
        collectBtn.setOnClickListener(new StoryFavoriteClickListener(this));
        downloadBtn.setOnClickListener(new StoryActionSecondClickListener(this));
        listenBtnBg.setOnClickListener(new ReadAloudClickListener(this));
        playBtn.setOnClickListener(new StoryActionClickListener(this));
        commentBtn.setOnClickListener(new CommentClickListener(this));
        shareBtn.setOnClickListener(new StoryShareClickListener(this));
        storyBg.setTag("ignore_touch_effect");
        showMenuBtn.setOnClickListener(new StoryMenuClickListener(this));

        videoView.setOnVideoProgressListener(new PlayProgressListener(this));
        videoView.setOnVideoCompleteListener(new SeekBarTouchListener(this));
        videoView.setOnVideoErrorListener(new MediaErrorListener(this));
        videoView.setCaptionsClickable(false);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, progressBar));

        scheduleLayoutSnapshot();
    }

    /**
     * Runs one second later, once the views have been laid out.
     */
    private void scheduleLayoutSnapshot() {
        BraneliaApp.getHandler().postDelayed(new LayoutSnapshotRunnable(this), 1000);
    }

    /**
     * Both media are paused first. An isCollect value of 0 saves the favourite; any other value
     * removes it. Either call uses the current user's id and token, and the loading indicator
     * stays up until the callback ends it.
     */
    final void toggleCollect() {
        if (sceneModel != null) {
            pauseVideo();
            pauseAudio();
            HDUserModel model = AppParams.getInstance().getCurrentUser();
            if (sceneModel.isCollect == 0) {
                showLoading(true);
                SceneApi.saveCollection(model.userId, model.token, sceneModel.sceneId,
                        new CollectCallback(this));
            } else {
                showLoading(true);
                SceneApi.removeCollection(model.userId, model.token, sceneModel.sceneId,
                        new UncollectCallback(this));
            }
        }

    }

    /**
     * The video is paused even when there is no audio, in which case only a toast is shown.
     */
    final void listenStory() {
        if (sceneModel != null) {
            pauseVideo();
            if (TextUtils.isEmpty(sceneModel.exReadAudioUrl)) {
                showToast(R.string.story_cannot_be_listen);
            } else {
                startListening(sceneModel.exReadAudioUrl);
            }
        }

    }

    /**
     * The play button acts as a play/pause toggle; an empty video URL only shows a toast. Before
     * playing, it hides the cover and reveals the extra controls.
     */
    final void watchStory() {
        if (sceneModel != null) {
            pauseAudio();
            if (TextUtils.isEmpty(sceneModel.getExReadUrl())) {
                showToast(R.string.story_cannot_be_watch);
            } else {
                // The small language toggle appears only for version 2 scenes whose large toggle
                // is already visible.
                if (sceneModel.version == 2
                        && swapLanguageView.getVisibility() == View.VISIBLE) {
                    smallSwapLanguageView.setVisibility(View.VISIBLE);
                    smallSwapLanguageView.setOnClickListener(new ExtensiveToggleClickListener(this));
                }
                if (storyBg.getVisibility() == View.VISIBLE) {
                    storyBg.setVisibility(View.GONE);
                }
                // The fullscreen button is offered only while not already in fullscreen, which is
                // shown by the quit button being hidden.
                if (fullscreenBtn.getVisibility() == View.GONE
                        && quitFullscreenBtn.getVisibility() != View.VISIBLE) {
                    fullscreenBtn.setVisibility(View.VISIBLE);
                    fullscreenBtn.setOnClickListener(new FullscreenClickListener(this));
                }
                // A playing video is paused and counted; a stopped one is resumed, and each branch
                // reports its own click action.
                if (videoView.isPlaying()) {
                    listenCount++;
                    pauseVideo();
                    StatReporter.getInstance().reportClick(this, StatParams.actionParam15);
                } else {
                    resumeVideo();
                    StatReporter.getInstance().reportClick(this, StatParams.actionParam16);
                }
            }
        }

    }

    /**
     * When the scene is not yet downloaded, a download task starts with an empty lesson array.
     * Otherwise both the download record and the scene cache are removed, and the flag and icon
     * are reset, so the next tap downloads again.
     */
    final void toggleDownload() {
        pauseVideo();
        pauseAudio();
        if (sceneResponse.hdSceneInfoModel.download == false) {
            new LessonDownloadTask(this, sceneResponse, new SceneDownloadListener(this))
                    .execute(new HDLessonInfoModel[0]);
        } else {
            SceneCacheManager.getInstance().removeDownloadScene(sceneModel.sceneId,
                    sceneModel.version);
            SceneCacheManager.getInstance().removeSceneCache(sceneModel.sceneId,
                    sceneModel.version);
            showToast(R.string.had_clear);
            sceneResponse.hdSceneInfoModel.download = false;
            downloadBtn.setImageResource(R.drawable.storydetail_download);
        }
    }

    private LessonListAdapter lessonAdapter;

    /**
     * Besides its argument, this method reads the sceneResponse and sceneModel fields, so those
     * must already hold the same scene. For example, with version 2 and the default languageMode
     * 2, the mixed-language icon is shown. The adapter is created once; later loads replace its
     * lessons in place.
     */
    void bindScene(HDSceneInfoResponse response) {
        loadVideo();
        ImageProxy.displayImage(bgImage, response.hdSceneInfoModel.coverPath);
        titleView.setText(response.hdSceneInfoModel.title);
        if (sceneResponse.hdSceneInfoModel.version == 2) {
            swapLanguageView.setVisibility(View.VISIBLE);
            if (languageMode == 1) {
                swapLanguageView.setImageResource(R.drawable.extensive_en);
                smallSwapLanguageView.setImageResource(R.drawable.extensive_en);
            } else {
                swapLanguageView.setImageResource(R.drawable.extensive_en_ch);
                smallSwapLanguageView.setImageResource(R.drawable.extensive_en_ch);
            }
            swapLanguageView.setOnClickListener(new LanguageSwitchClickListener(this));
        } else {
            swapLanguageView.setVisibility(View.GONE);
            smallSwapLanguageView.setVisibility(View.GONE);
        }
        // The bar spans the scene's duration value and starts at zero.
        progressBar.setMax(sceneModel.duration);
        progressBar.setProgress(0);
        durationView.setText("0:00");
        if (response.hdSceneInfoModel.isCollect == 0) {
            collectBtn.setImageResource(R.drawable.storydetail_collect);
        } else {
            collectBtn.setImageResource(R.drawable.storydetail_collect_ok);
        }
        if (lessonAdapter == null) {
            lessonAdapter = new LessonListAdapter(this, sceneId);
            lessonListView.setAdapter(lessonAdapter);
            lessonAdapter
                    .setParentView((AdapterView) lessonListView
                            .getRefreshableView());
        }
        lessonAdapter.getLessons().clear();
        lessonAdapter.getLessons().addAll(response.hdLessonInfoModels);
        lessonAdapter.notifyDataSetChanged();
        lessonListView.setOnItemClickListener(new StoryLessonItemClickListener(this));
    }

    /**
     * The video path is set with the stored size, and captions are set only for version 2 scenes.
     */
    private void loadVideo() {
        videoView.setVideoPath(sceneResponse.hdSceneInfoModel.getExReadUrl(),
                sceneResponse.hdSceneInfoModel.exReadSize, true);
        if (sceneResponse.hdSceneInfoModel.version == 2) {
            loadCaptions();
        }
    }

    /**
     * Caption times are filled in from the scene before the captions are given to the video view.
     * The word audio for the scene is also cached.
     */
    private void loadCaptions() {
        SceneApi.fillCaptionTimesFromScene(sceneResponse.hdCaptionModels, sceneResponse);
        videoView.setCaptions(sceneResponse.hdCaptionModels);
        videoView.setCaptionVisibility(true, false);
        WordMp3CacheManager.getInstance().cacheWordMp3(sceneResponse);
    }

    /**
     * Tapping again while listening pauses. Otherwise, the video cache's file for the audio URL is
     * tried first, then the download manager's file. A non-empty file is played locally; if
     * neither exists, a download is queued and the URL itself is streamed.
     */
    private void startListening(String audioUrl) {
        if (listening == true) {
            pauseAudio();
        } else {
            String audioPath = VideoCacheManager.getInstance().getVideoFilePath(
                    sceneModel.exReadAudioUrl);
            // The story download keeps the audio under the video cache's name, the download below
            // under the download manager's name: either copy is played.
            if (!FileUtils.isNonEmptyFile(audioPath)) {
                audioPath = DownloadFileManager.getInstance().getLocalPath(AppEnvironment.getVideosCacheDir(), audioUrl);
            }
            if (FileUtils.isNonEmptyFile(audioPath)) {
                audioUrl = audioPath;
            } else {
                DownloadFileManager.getInstance().addTask(AppEnvironment.getVideosCacheDir(), audioUrl);
            }
            listening = true;
            setListenAnimation(true);
            playAudio(audioUrl);
        }
    }

    /**
     * When a player exists and this is true, playAudio resumes it with start() instead of building
     * a new one.
     */
    boolean playerPrepared = false;

    /**
     * The new player is assigned at once, but its setup runs later, in a runnable posted to the
     * app handler.
     */
    private void playAudio(final String audioUrl) {
        if (player != null && playerPrepared) {
            player.start();
        } else {
            player = new MediaPlayer();
            BraneliaApp.getHandler().post(new AudioPlayRunnable(this, audioUrl));
        }
    }

    /**
     * Called on the download's thread once the story audio is saved: a listen under way starts
     * again from the saved copy.
     */
    final void playReadAudio() {
        BraneliaApp.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listening) {
                    releaseAudio();
                    startListening(sceneModel.exReadAudioUrl);
                }
            }
        });
    }

    /**
     * The player is kept, so a later playAudio can resume it when it is prepared.
     */
    final void pauseAudio() {
        listening = false;
        setListenAnimation(false);
        if (player != null) {
            player.pause();
        }
    }

    final void setListenAnimation(boolean animate) {
        animateListenIcon(animate);
    }

    /**
     * Five full turns over 15 seconds, which is 120 degrees a second, pivoting on the icon's
     * centre and repeating until cleared.
     */
    private void animateListenIcon(boolean animate) {
        if (animate) {
            RotateAnimation animation = new RotateAnimation(0, 5 * 360, Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(15000);
            animation.setRepeatCount(Animation.INFINITE);
            listenBtnAnim.startAnimation(animation);
        } else {
            listenBtnAnim.clearAnimation();
        }
    }

    // release audio completely
    private void releaseAudio() {
        listening = false;
        setListenAnimation(false);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * A value of 1 selects the English-only icon; any other value selects the mixed English and
     * Chinese icon.
     */
    int languageMode = 2;

    /**
     * Entering fullscreen disables the back button, hides the frame image, the menu and the small
     * toggle, and animates the layout from the saved margins to the screen size. Leaving animates
     * from the current size back to the margins. The fullscreen flag is set before the delayed
     * follow-up runs 50 ms later.
     */
    void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            backBtn.setEnabled(false);
            videoView.setCaptionsClickable(true);
            if (videoFrameImg.getVisibility() == View.VISIBLE) {
                videoFrameImg.setVisibility(View.GONE);
            }
            if (menuLayout.getVisibility() == View.VISIBLE) {
                setMenuVisible(false);
                menuLayout.setVisibility(View.GONE);
            }
            showMenuBtn.setVisibility(View.GONE);
            smallSwapLanguageView.setVisibility(View.GONE);
            int screenWidth = AppEnvironmentUtils.getScreenWidth(this);
            int screenHeight = AppEnvironmentUtils.getScreenHeight(this);
            ViewAnimUtils.animateLayoutThenEnable(videoLayout, videoView, margins[0], screenWidth,
                    margins[1], screenHeight, margins[2], 0, margins[3], 0);
            this.fullscreen = true;
            videoView.setTag("ignore_touch_effect");
            // In fullscreen, tapping the video toggles the controls instead of the header.
            videoView.setOnClickListener(new ControlsToggleClickListener(this));
            if (!AppConfig.HD_SHOW_CAPTION) {
            }
            BraneliaApp.getHandler().postDelayed(new ShowControlsRunnable(this), 50);
        } else {
            videoView.setCaptionsClickable(false);
            setMenuVisible(false);
            ViewAnimUtils.animateLayoutThenEnable(videoLayout, videoView, videoLayout.getWidth(), margins[0],
                    videoLayout.getHeight(),
                    margins[1], 0, margins[2], 0, margins[3]);
            this.fullscreen = false;
            if (!AppConfig.HD_SHOW_CAPTION) {
            }
            BraneliaApp.getHandler().postDelayed(new EnableCollectRunnable(this), 50);
            fullscreenBtn.setVisibility(View.VISIBLE);
            videoView.setTag("ignore_touch_effect");
            videoView.setOnClickListener(new HeaderToggleClickListener(this));
        }
    }

    /**
     * Showing the controls copies the small bar's maximum, position and time text into the
     * fullscreen bar, so both agree. Hiding the controls also leaves fullscreen.
     */
    void setVideoControlsVisible(boolean visible) {
        if (visible) {
            quitFullscreenBtn.setVisibility(View.VISIBLE);
            fullscreenBottomLayout.setVisibility(View.VISIBLE);
            if (sceneResponse != null && sceneResponse.getSceneInfoModel() != null) {
                fullscreenProgress.setMax(sceneResponse.getSceneInfoModel().duration);
            }
            fullscreenProgress.setProgress(progressBar.getProgress());
            fullscreenProgress.setOnSeekBarChangeListener(new ProgressSeekListener(this, fullscreenProgress));
            fullscreenDuration.setText(durationView.getText().toString());
            playPauseBtn.setOnClickListener(new PlayToggleClickListener(this));
        } else {
            quitFullscreenBtn.setVisibility(View.GONE);
            fullscreenBottomLayout.setVisibility(View.GONE);
            setFullscreen(false);
        }
    }

    /**
     * Opening the menu pauses the video and grows the menu's width from 0 to the px_477 size;
     * closing shrinks it back to 0, with a listener attached for when the animation ends.
     */
    void setMenuVisible(boolean visible) {
        if (visible) {
            pauseVideo();
            menuLayout.setVisibility(View.VISIBLE);
            ViewAnimUtils.animateWidth(menuLayout, 0,
                    (int) getResources().getDimension(R.dimen.px_477), null);
            showMenuBtn.setImageResource(R.drawable.storydetail_menu_hide);
        } else {
            ViewAnimUtils.animateWidth(menuLayout,
                    (int) getResources().getDimension(R.dimen.px_477), 0,
                    new ControlsFadeOutListener(this));
            showMenuBtn.setImageResource(R.drawable.storydetail_menu_show);
        }
    }

    private void seekAndPlay(int position) {
        videoView.seekTo(position);
        resumeVideo();
    }

    /**
     * Matches lessons by lessonId. The lesson's money is subtracted from the scene price before it
     * is set to zero; for example, a price of 30 and a lesson costing 10 leaves 20. The cache and
     * the saved lesson detail are then updated, and the list is redrawn.
     */
    void markLessonPaid(HDLessonInfoModel lesson) {
        for (HDLessonInfoModel item : sceneResponse.hdLessonInfoModels) {
            if (item.lessonId.equals(lesson.lessonId)) {
                sceneResponse.getSceneInfoModel().price -= item.money;
                item.isPay = 1;
                item.money = 0;
                SceneCacheManager.getInstance().cacheSceneInfo(sceneResponse);
                LessonCacheManager.getInstance().saveLessonDetail(sceneResponse.getSceneInfoModel().sceneId, item);
                lessonAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks to unlock a lesson by its price in points; the listener gets the popup's result (1
     * bought) when it closes.
     */
    void showBuyLessonDialog(HDSceneInfoModel scene, HDLessonInfoModel lesson, UnlockStoryDismissListener listener) {
        // Shown in points mode at the centre of the window, with the lesson's money as the price.
        UnlockStoryPopup popup = new UnlockStoryPopup(this, UnlockStoryPopup.MODE_POINTS, scene, lesson.lessonId, lesson.money);
        popup.setDismissListener(listener);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * After a finished video, needReset makes the next play start from 0 and resets both progress
     * bars first.
     */
    final void resumeVideo() {
        if (videoView != null) {
            if (needReset) {
                needReset = false;
                videoView.seekTo(0);
                progressBar.setProgress(0);
                fullscreenProgress.setProgress(0);
            }
            videoView.startVideo(-1);
            playBtn.setImageResource(R.drawable.storydetail_pause);
            playPauseBtn.setImageResource(R.drawable.storydetail_pause);
        }
    }

    /**
     * The fragment is reused across openings, but its arguments are set again each time: the scene
     * id under "extra0" and comment type 1. This needs sceneModel to be non-null.
     */
    public void showCommentFragment() {
        if (commentShowing == false) {
            commentShowing = true;
            if (commentFragment == null) {
                commentFragment = new HDCommentFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putLong("extra0", sceneModel.sceneId);
            bundle.putInt("commenttype", 1);
            commentFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction
                    .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_in_from_bottom);
            transaction.replace(R.id.comment_content, commentFragment);
            transaction.commit();
        }
    }

    /**
     * Relies on the fragment created by showCommentFragment. The flag is cleared so the back key
     * behaves normally again.
     */
    public void hideCommentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom);
        transaction.remove(commentFragment);
        transaction.commit();
        commentShowing = false;
    }

    /**
     * The preference defaults to "0" and is set to "1" as soon as the hint is shown, so the hint
     * appears only on the first visit.
     */
    private void showHintOnce() {
        String keyHintImg = SharedPreferencesUtils.getString("storydetail_hintimg",
                "0");
        if (keyHintImg.equals("0")) {
            hintImg.setVisibility(View.VISIBLE);
            ImageProxy.displayResImage(hintImg, R.drawable.storydetail_hint_img, false);
            hintImg.setOnClickListener(new HideImageClickListener(this));
            SharedPreferencesUtils.putString("storydetail_hintimg", "1");
        }

    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pauseVideo();
            playBtn.setImageResource(R.drawable.storydetail_play);
            playPauseBtn.setImageResource(R.drawable.storydetail_play);
        }
    }

    /**
     * Only result code 1001 is handled, whatever the request code. A lesson counts as finished
     * when its score is above 0. When every lesson is finished, the medal comes from the average
     * score; for example, scores 9, 8 and 8 average 8.33 and give medal 2. The changed scene is
     * broadcast and then loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1001: {
                // modify score into scene info
                if (lessonAdapter != null) {
                    lessonAdapter.notifyDataSetChanged();
                    ArrayList<HDLessonInfoModel> list = lessonAdapter.getLessons();
                    int num = 0;
                    float score = 0;
                    for (HDLessonInfoModel lesson : list) {
                        if (lesson.score > 0) {
                            num += 1;
                            score += lesson.score;
                        }
                    }
                    sceneModel.finishNum = num;
                    int count = list.size();
                    if (count > 0) {
                        if (sceneModel.finishNum == count) {
                            sceneModel.finishStatus = 1;
                            float avg = score / count;
                            if (avg >= 8.5) {
                                sceneModel.medal = 1;
                            } else if (avg >= 7.5) {
                                sceneModel.medal = 2;
                            } else if (avg >= 6.5) {
                                sceneModel.medal = 3;
                            } else {
                                sceneModel.medal = 4;
                            }
                        }
                    }
                    SceneInfoSubject.getTag().notifyModify(sceneModel);
                    loadSceneInfo();
                }
            }
                break;
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private UserChangeObserver userChangeObserver = new BooleanObserverImpl(this);

    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private DownloadFileManager.FileDownloadObserver downloadObserver = new ReadAudioDownloadObserver(this);

    /**
     * Does not open this screen itself; it hands the scene id, source and version to
     * WatchTvActivity.startAndFetch.
     */
    public static void start(BaseFragmentActivity context, long sceneId, String from, int version) {
        WatchTvActivity.startAndFetch(context, sceneId, from, version, true, null);
    }

    /**
     * Opens this details screen itself, with the same extras the collections tab passes.
     */
    public static void launchActivity(Context context, long sceneId, int version) {
        // The extra names must match the ones onCreate reads: "sceneid" and "version".
        Intent intent = new Intent(context, HDStoryDetailsActivity.class);
        intent.putExtra("sceneid", sceneId);
        intent.putExtra("version", version);
        context.startActivity(intent);
    }

}
