/*
 * Compact player bar that shows either an empty-state layout or the current song's cover,
 * category, name and remaining time, plus a play/pause icon. The constructors inflate the layout,
 * inject the fields and attach play/pause, next-song and open-song listeners built with this view.
 * updateSong resolves which song to show, falling back to MooerService when given null and
 * treating radio entries as no song. It then refreshes the layouts and text, asks the service
 * whether it is playing to choose the button icon, and finally records the song in currentSong.
 */
package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.MooerBaseSongModel;
import com.branelia.network.model.MooerRadioMusicModel;
import com.branelia.service.MooerService;
import com.branelia.service.MooerServiceException;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class MooerMiniPlayerView extends FrameLayout {

    @ResId(R.id.nothave_music_layout)
    private LinearLayout noMusicLayout;
    @ResId(R.id.have_music_layout)
    private LinearLayout haveMusicLayout;

    @ResId(R.id.music_cover)
    private ImageView coverView;
    @ResId(R.id.music_name1)
    private TextView categoryText;
    @ResId(R.id.music_name2)
    private TextView nameText;
    @ResId(R.id.music_time)
    private TextView timeText;
    @ResId(R.id.music_playbtn)
    private ImageView playButton;
    @ResId(R.id.music_next_btn)
    private ImageView nextButton;

    /**
     * The song shown by the previous update; compared by reference so the cover reloads only when
     * the song object changes.
     */
    MooerBaseSongModel currentSong;

    public MooerMiniPlayerView(Context context) {
        super(context);
        initView();
    }

    public MooerMiniPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MooerMiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflaterUtils.inflate(getContext(), R.layout.view_mooer_miniplayer);
        addView(view);

        Injector.inject(this, view);

        playButton.setOnClickListener(new PlayPauseClickListener(this));
        nextButton.setOnClickListener(new NextSongClickListener(this));
        haveMusicLayout.setOnClickListener(new OpenSongClickListener(this));
    }

    /**
     * 更新View
     */
    public void updateSong(MooerBaseSongModel newSong) {
        // 如果为null，重新获取当前Song，然后更新
        try {
            // The service is queried only when no song was passed; if it throws, newSong stays
            // null and the empty layout is shown.
            if (newSong == null) {
                newSong = MooerService.getInstance().getCurrentSong();
            }
            // 如果存在且为电台，不显示
            if (newSong != null && newSong instanceof MooerRadioMusicModel) {
                newSong = null;
            }
        } catch (MooerServiceException e) {
            e.printStackTrace();
        }

        // 如果为空显示无音乐布局
        if (newSong == null) {
            // INVISIBLE rather than GONE keeps the hidden layout's space reserved, so the bar does
            // not change size.
            noMusicLayout.setVisibility(View.VISIBLE);
            haveMusicLayout.setVisibility(View.INVISIBLE);
        } else {
            noMusicLayout.setVisibility(View.INVISIBLE);
            haveMusicLayout.setVisibility(View.VISIBLE);

            if (currentSong != newSong) {
                // 更新封面
                ImageProxy.displayAvatar(coverView, newSong.getCover());

            }
            // 更新文本
            categoryText.setText(newSong.getCategory());
            nameText.setText(newSong.getName());
            // 更新时间
            int leftTime = newSong.durationMs - newSong.curPos;
            // Remaining time is the duration minus the current position: 180000 and 60000 give
            // 120000 ms to format. A negative difference shows an empty string.
            String leftString = leftTime >= 0 ? DateUtils.formatElapsedMillis(leftTime) : "";
            timeText.setText(leftString);
        }

        // 更新按钮
        boolean isPlaying = false;
        // If the service throws, isPlaying stays false and the icon falls back to the play image.
        try {
            isPlaying = MooerService.getInstance().isPlaying();
        } catch (MooerServiceException e) {
            e.printStackTrace();
        }
        playButton.setImageResource(isPlaying
                ? R.drawable.mooer_music_stop_selector
                : R.drawable.mooer_music_play_selector);

        // 更新数值
        currentSong = newSong;
    }
}
