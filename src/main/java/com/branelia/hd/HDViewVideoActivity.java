/*
 * Plays a video file whose path comes in the "extra0" extra, using the platform VideoView with a
 * MediaController. start refuses an empty path with a toast instead of launching. initPlayer shows
 * the mask and the progress bar, attaches prepared and completion listeners that are given this
 * activity, then starts playback. onPause pauses playback and keeps the mask without the progress
 * bar.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branelia.R;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDViewVideoActivity extends BaseFragmentActivity {

    @ResId(R.id.videoview)
    private VideoView videoView;

    @ResId(R.id.videoview_mask)
    private View maskView;

    @ResId(R.id.videoview_progressbar)
    private View progressBar;

    private String videoPath;

    /**
     * The link goes both ways: setMediaController attaches the controls to the view, and
     * setMediaPlayer tells the controls what to drive. The listeners are set before setVideoPath,
     * so they are in place when asynchronous preparation finishes.
     */
    private void initPlayer() {
        setOverlayVisible(true, true);
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        controller.setMediaPlayer(videoView);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    public static void start(Context context, String localVideoPath) {
        if (TextUtils.isEmpty(localVideoPath)) {
            ToastUtils.showToast(context, R.string.videopath_null);
        } else {
            Intent i = new Intent(context, HDViewVideoActivity.class);
            i.putExtra("extra0", localVideoPath);
            ViewEffectUtils.startActivityWithAnim(context, i, ScrollDirection.HORIZONTAL);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden overlays take no layout space. (true, false)
     * keeps the mask but removes the spinner, which is what onPause uses.
     */
    public void setOverlayVisible(boolean maskVisible, boolean progressbarVisible) {
        maskView.setVisibility(maskVisible ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(progressbarVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_view_video);
        Injector.inject(this);
        videoPath = getIntent().getStringExtra("extra0");
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player leaves the mask covering the paused frame.
        setOverlayVisible(true, false);
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
