/*
 * Wraps a VideoView with a caption overlay, a mask and an animated loading indicator. Playback
 * state lives in package-private fields that the listener objects built with this view can reach.
 * setVideoPath prefers a cached local file to the network path and may start caching; startVideo
 * records an end time and schedules progressRunnable on the handler. updateCaption finds the
 * caption covering a given time, and only when it changes does updateCaptionView rescale and
 * redraw both caption lines. The English line is rebuilt as one clickable span per word.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.preload.BufferingIndicator;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.widget.richtext.GyRichText;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.io.File;
import java.util.ArrayList;

/**
 * 播放视频View
 * <li>提供视频缓存功能
 * <li>配合HDCaptionModel，显示中英文字幕
 */
public class HDVideoView extends FrameLayout {
    // view
    @ResId(R.id.videoview)
    VideoView videoView;
    @ResId(R.id.caption_layout)
    private View captionLayout;
    @ResId(R.id.caption_en)
    private GyRichText captionEn;
    @ResId(R.id.caption_ch)
    private TextView captionCh;
    @ResId(R.id.videoview_mask)
    private View mask;
    @ResId(R.id.videoview_progressbar)
    private ImageView progressBar;

    // state
    int duration;
    /**
     * The last position requested through seekTo, in the milliseconds VideoView.seekTo takes.
     */
    int seekPosition;
    /**
     * Stored by startVideo for progressRunnable, which is built with this view.
     */
    int endTime;
    /**
     * Set true by startVideo and false by pauseVideo; isPlaying reports this flag, not the
     * VideoView's own state.
     */
    boolean playing = false;
    /**
     * Reset to false, together with hasPlayed, whenever a new path is set.
     */
    boolean isPrepared = false;
    boolean hasPlayed = false;
    /**
     * Reported by getCurPlayTime and logged by startVideo; nothing in this class changes it from
     * its initial 0.
     */
    int curPlayTime = 0;
    int lastPlayTime = 0;
    long stallStartTime = 0;
    int pendingTime = 0;
    long startedAt = 0;
    /**
     * Created on the constructing thread; progressRunnable is posted to it 50 ms after each
     * startVideo call.
     */
    Handler handler = new Handler();

    // data
    private ArrayList<HDCaptionModel> captions = new ArrayList<HDCaptionModel>();
    /**
     * Visibility flags for the two caption lines; the English flag also decides whether the
     * English spans are rebuilt.
     */
    private boolean captionEnVisible = true;
    private boolean captionChVisible = true;
    /**
     * The caption currently shown. It is compared by reference, so a redraw happens only when a
     * lookup returns a different object.
     */
    private HDCaptionModel currentCaption;
    String videoPath;
    /**
     * Set by setCaptionsClickable and not read anywhere in this class.
     */
    boolean captionsClickable = true;

    // callback
    VideoCompletionCallback completeListener;
    private VideoActionCallback pauseListener;
    VideoProgressCallback progressListener;
    VideoPlaybackErrorCallback errorListener;

    // utils
    Runnable progressRunnable = new VideoProgressUpdater(this);

    // 画笔
    Paint paint = new Paint();

    /**
     * Kept for resource lookups and for the TtsBaseActivity check in setClickableWords.
     */
    Context context;

    public HDVideoView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }
    public HDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public HDVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and then added, so layout params on the layout's
        // root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.hd_widget_videoview, null);
        // Injection must precede the listener setup below, which dereferences videoView.
        Injector.inject(this, view);
        addView(view);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this, context));
    }

    /** 更新字幕 */
    final void updateCaption(int time) {
        // Because the comparison is by reference, repeated calls with times inside the same
        // caption skip the redraw.
        HDCaptionModel caption = findCaptionAt(time);
        if (currentCaption != caption) {
            currentCaption = caption;
            updateCaptionView();
        }
    }

    /** 根据时间查找当前的字幕 */
    private HDCaptionModel findCaptionAt(int time) {
        // Scans the list in order and returns the first match. Both bounds are inclusive, and an
        // endTime of -1 leaves the caption open-ended. For a caption from 1000 to 2000, time 2000
        // matches but 2001 does not.
        for (HDCaptionModel caption : captions) {
            if (caption.startTime <= time && (caption.endTime == -1 || caption.endTime >= time)) {
                return caption;
            }
        }
        return null;
    }

    /** 暂停视频 */
    public void pauseVideo() {
        GyLog.d("videoView pauseVideo:");
        videoView.pause();
        playing = false;
        // Pausing also hides the loading indicator and notifies the pause listener if one is set.
        showProgress(false);
        if (pauseListener!=null)
            pauseListener.onVideoAction();
    }

    /**
     * 开始播放
     */
    public void startVideo(int endTime) {
        GyLog.d("videoView startVideo(curPlayTime:"+curPlayTime+", endTime:"+endTime+")");
        playing = true;
        this.endTime = endTime;
        videoView.start();
        // Progress updates begin 50 ms after start, and each call posts one more progressRunnable.
        handler.postDelayed(progressRunnable, 50);
    }

    /** 处理单词点击事件 */
    public void setClickableWords(GyRichText textView, String text) {
        // The view is cleared first, so with a non-activity context or empty text it stays empty.
        textView.clear();
        if (context instanceof TtsBaseActivity) {
            TtsBaseActivity activity = (TtsBaseActivity)context;
            if (!TextUtils.isEmpty(text)) {
                // Splitting on single spaces means consecutive spaces produce empty words, which
                // still get their own span.
                String[] words = text.split(" ");
                if (words != null) {
                    int fontSize = (int)textView.getTextSize();
                    // As an ARGB int, -1 is opaque white.
                    int color = -1;
                    for (String w : words) {
                        textView.append(w + " ", fontSize, color, new RichTextVideoClickListener(this, activity, w));
                    }
                }
            }
        }
    }

    /** 缓存视频 */
    public void cacheVideo(String videoUrl, long duration) {
        BufferingIndicator.getInstance().startCache(videoUrl, duration, null);
    }

    /** 设置视频路径 */
    public void setVideoPath(String path, long duration, boolean needCache) {
        GyLog.d("videoView setVideoPath:" + path+"\r"+duration);
        videoPath = path;
        // The preparation and played flags restart for the new source.
        isPrepared = false;
        hasPlayed = false;

        videoView.setVisibility(View.VISIBLE);
        // 选择缓存视频或网络视频
        String filePath = VideoCacheManager.getInstance().getVideoFilePath(path);
        // A cached file is used only when the cache manager returns a non-empty path and the file
        // exists; otherwise the given path plays directly.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            videoView.setVideoPath(filePath);
        } else {
            videoView.setVideoPath(path);
            if (needCache && AppConfig.VIDEO_CACHE) {
                if (!TextUtils.isEmpty(path) && path.startsWith("http://")) {
                    cacheVideo(path, duration);
                }
            }
        }
    }

    /** 显示进度条 */
    public void showProgress(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // The indicator's drawable is cast to AnimationDrawable and started every time it is
            // shown.
            AnimationDrawable animDrawable = (AnimationDrawable) progressBar.getDrawable();
            if (animDrawable != null) {
                animDrawable.start();
            }
        }
    }

    public void showMask(boolean showMask, boolean showProgress) {
        mask.setVisibility(showMask ? VISIBLE : View.GONE);
        showProgress(showProgress);
    }

    /** 用于释放View占用的资源 */
    public void release() {
        if (videoView != null) {
            GyLog.d("videoView release:");
            // suspend frees the underlying player, while videoView itself remains non-null.
            videoView.suspend();
        }
    }

    /** 跳转到指定的一个位置播放 */
    public void seekTo(int position) {
        GyLog.d("videoView seekTo:" + position);
        seekPosition = position;
        videoView.seekTo(position);
    }

    /** 设置字幕显示隐藏 */
    public void setCaptionVisibility(boolean captionEnVisible, boolean captionChVisible) {
        this.captionEnVisible = captionEnVisible;
        this.captionChVisible = captionChVisible;
        captionEn.setVisibility(this.captionEnVisible ? VISIBLE : INVISIBLE);
        captionCh.setVisibility(this.captionChVisible ? VISIBLE : INVISIBLE);
        // Redraws with the current caption so the new flags take effect immediately.
        updateCaptionView();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasPlayed() {
        return hasPlayed;
    }

    /** 更新字幕 */
    public void updateCaptionView() {
        // 更新字幕的位置
        float scaleX = (float) getWidth() / AppEnvironment.SCREEN_HEIGHT;
        // Every caption size is scaled by the view width over AppEnvironment.SCREEN_HEIGHT. For a
        // 960 px wide view with SCREEN_HEIGHT 1920 the factor is 0.5, so a px_60 of 60 gives 30 px
        // of bottom padding.
        int bottomMargin = (int) (getResources().getDimension(R.dimen.px_60) * scaleX);
        captionLayout.setPadding(
                captionLayout.getPaddingLeft(),
                captionLayout.getPaddingTop(),
                captionLayout.getPaddingRight(),
                bottomMargin);

        // The Chinese line is sized and filled even when hidden. Its size shrinks in proportion
        // when the text would be wider than the view minus px_70: at size 37, with text 740 wide
        // and 600 allowed, the size becomes 30.
        if (currentCaption != null) {
            float textSize = context.getResources().getDimension(R.dimen.px_37) * scaleX;
            float maxWidth = getWidth() - getResources().getDimension(R.dimen.px_70) * scaleX;
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(currentCaption.chineseContent);
            if (textWidth > maxWidth) {
                textSize = textSize * maxWidth / textWidth;
            }
            captionCh.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            captionCh.setText(currentCaption.chineseContent);
        } else {
            captionCh.setText("");
        }

        // The English line is rebuilt only when visible; otherwise its spans are cleared.
        if (captionEnVisible && currentCaption != null) {
            long startTime = SystemClock.uptimeMillis();
            GyLog.d("updateCaptionView captionEn start...");
            float textSize = context.getResources().getDimension(R.dimen.px_42) * scaleX;
            float maxWidth = getWidth() - getResources().getDimension(R.dimen.px_70) * scaleX;
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(currentCaption.getContent());
            if (textWidth > maxWidth)
                textSize = textSize * maxWidth / textWidth;
            paint.setTextSize(textSize);
            // If the proportional size still measures too wide, the size drops by one further 0.5
            // px step. The check runs once, not in a loop.
            if (paint.measureText(currentCaption.getContent()) > maxWidth) {
                textSize -= 0.5f;
                paint.setTextSize(textSize);
            }
            textWidth = paint.measureText(currentCaption.getContent());
            ViewGroup.LayoutParams params = captionEn.getLayoutParams();
            // The width is the measured text plus one and a half text sizes, and the left padding
            // is half the text size.
            params.width = (int) (textWidth + textSize * 1.5f);
            captionEn.setLayoutParams(params);

            int paddingHeight = (int)textSize / 2;
            captionEn.setPadding(paddingHeight, 0, 0, 0);
            captionEn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // 英文字幕处理单词点击事件
            setClickableWords(captionEn, currentCaption.getContent());
            // Logs how long the English rebuild took, measured with uptimeMillis.
            GyLog.d("updateCaptionView captionEn use time:" + (SystemClock.uptimeMillis() - startTime));
        } else {
            setClickableWords(captionEn, "");
        }
    }

    public int getCurPlayTime() {
        return curPlayTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** 设置字幕 */
    public void setCaptions(ArrayList<HDCaptionModel> captions) {
        // Copies the items into the view's own list, so later changes to the caller's list are not
        // seen; a null argument simply clears it. currentCaption is not reset here.
        this.captions.clear();
        if (captions != null)
            this.captions.addAll(captions);
    }

    /** 设置单词点击 */
    public void setCaptionsClickable(boolean clickable) {
        captionsClickable = clickable;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public void setOnVideoCompleteListener(VideoCompletionCallback listener) {
        completeListener = listener;
    }
    public void setOnVideoErrorListener(VideoPlaybackErrorCallback listener) {
        errorListener = listener;
    }
    public void setOnVideoPauseListener(VideoActionCallback listener) {
        pauseListener = listener;
    }
    public void setOnVideoProgressListener(VideoProgressCallback listener) {
        progressListener = listener;
    }

}
