/*
 * Lists a discussion thread: row 0 is the first message and row i is reply i-1. Each row shows
 * avatar, name, time and a body that is text, a picture or a voice clip chosen by the message
 * type. Row 0 also shows clickable supporter names. One MediaPlayer at a time plays voice clips,
 * and the small listener classes report its progress back through setPlayerState. That method
 * writes mediaPlayerState on the model and refreshes the list, so bindVoiceMessage draws a still
 * or animated icon from the model alone.
 */
package com.branelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.model.HDMsgModel;
import com.branelia.util.TimeTextUtils;
import com.branelia.widget.face.FaceManager;
import com.branelia.widget.richtext.GyRichText;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {

    Context context;
    /**
     * Shown as row 0; its good field supplies the supporter names, and stopVoice resets its
     * playback state too.
     */
    private HDMsgModel firstMessage;
    /**
     * Replies shown from row 1 on; the list is read directly, so its size drives getCount.
     */
    private ArrayList<HDMsgModel> messages;

    //定义语音播放器
    private MediaPlayer mediaPlayer;
    private boolean playing = false;

    public CommentListAdapter(Context context, HDMsgModel firstMessage, ArrayList<HDMsgModel> messages) {
        this.context = context;
        this.firstMessage = firstMessage;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // One extra row for the first message, so an empty reply list still gives a count of 1.
        return messages.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no bound state
        // carries over between rows.
        CommentViewHolder viewHolder = new CommentViewHolder(this);
        convertView = LayoutInflaterUtils.inflate(context, R.layout.hd_item_bbs_comment, null);
        viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
        viewHolder.teacherFlagView = (ImageView) convertView.findViewById(R.id.avatar_teacher_flag);
        viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
        viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
        viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
        // Only row 0 looks up the supporter views; in other rows these holder fields stay null and
        // are never touched.
        if (position == 0) {
            viewHolder.supportNameView = (GyRichText) convertView.findViewById(R.id.supportname);
            viewHolder.supportCountView = (TextView) convertView.findViewById(R.id.supportcount);
        }
        bindView(viewHolder, position);
        return convertView;
    }

    private void bindView(CommentViewHolder viewHolder, int position) {
        if (position == 0) {
            // first message
            final HDMsgModel model = firstMessage;
            // The teacher flag shows for role above 1, the same rule under which the avatar click
            // does nothing.
            viewHolder.teacherFlagView.setVisibility(model.role > 1 ? View.VISIBLE : View.GONE);
            ImageProxy.displayAvatar(viewHolder.avatarView, model.photo);
            // Row 0 uses AvatarClickListener while replies use ReplyAvatarClickListener; both open
            // the user center only for role 1 or lower.
            viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, model));
            viewHolder.nameView.setText(model.username);
            viewHolder.timeView.setText(TimeTextUtils.formatDateWithTime(context, model.createTime));
            if (model.type == 3) {
                //voice
                bindVoiceMessage(viewHolder, model);
            } else if (model.type == 4) {
                //picture
                bindImageMessage(viewHolder, model);
            } else {
                //text
                bindTextMessage(viewHolder, model);
            }
            // Clears earlier clickable text before the supporter names are added again.
            viewHolder.supportNameView.clear();
            viewHolder.supportNameView.setVisibility(View.VISIBLE);

            String goodstr = firstMessage.good;
            String[] names;

            // An empty or null good string gives no names, so no links are added and the count
            // view keeps its inflated visibility.
            if(TextUtils.isEmpty(goodstr)) {
                names = new String[0];
            } else {
                // Entries are separated by the literal "|,|". For example "Ann|a|42|,|Bob|b|7"
                // splits into "Ann|a|42" and "Bob|b|7".
                names = goodstr.split("\\|,\\|");
            }

            for(String name:names){
                GyLog.d("name==="+name);
            }
            for(String name:names){
                // Each entry is split on "|". Only entries with at least three parts are shown:
                // part 0 becomes the red link text, and part 2 is the user id the link opens. From
                // "Ann|a|42" the link reads "Ann" and opens user 42.
                String[] massage = name.split("\\|");
                if(null != massage && massage.length >= 3) {
                    viewHolder.supportNameView.addClickableText(massage[0] + "  ",
                            context.getResources().getDimension(R.dimen.text_size_13),
                            Color.RED, new RichTextLinkListener(this, massage));

                }
            }

            // The count view is shown when any entry was split, even if every entry had too few
            // parts to become a link.
            if (names.length != 0) viewHolder.supportCountView.setVisibility(View.VISIBLE);

        } else {
            // Replies of type 3 are voice, 4 picture and 2 text; other types leave the content
            // area as inflated.
            if (messages.size() > 0) {
                final HDMsgModel model = messages.get(position - 1);
                viewHolder.teacherFlagView.setVisibility(model.role > 1 ? View.VISIBLE : View.GONE);
                ImageProxy.displayAvatar(viewHolder.avatarView, model.photo);
                viewHolder.avatarView.setOnClickListener(new ReplyAvatarClickListener(this, model));
                viewHolder.nameView.setText(model.username);
                viewHolder.timeView.setText(TimeTextUtils.formatDateWithTime(context, model.createTime));
                if (model.type == 3) {
                    //voice
                    bindImageMessage(viewHolder, model);
                    bindVoiceMessage(viewHolder, model);
                } else if (model.type == 4) {
                    //picture
                    bindImageMessage(viewHolder, model);
                } else if (model.type == 2) {
                    //text
                    bindTextMessage(viewHolder, model);
                }
            }
        }
    }

    /**
     * Each bind helper clears contentLayout first, so the body shows only the view the helper adds
     * last.
     */
    private void bindTextMessage(CommentViewHolder viewHolder, HDMsgModel model) {
        viewHolder.contentLayout.removeAllViews();

        TextView tv = new TextView(context);
        // Emoticon codes in the text are turned into images by FaceManager before display.
        tv.setText(FaceManager.getInstance().parseFaces(model.content));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_13));
        tv.setTextColor(context.getResources().getColor(R.color.TextColorBlack1));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.contentLayout.addView(tv, params);
    }

    private void bindImageMessage(CommentViewHolder viewHolder, HDMsgModel model) {
        viewHolder.contentLayout.removeAllViews();

        ImageView imageView = new ImageView(context);
        ImageProxy.displayImage(imageView, model.content);

        // Pictures go in a fixed px_400 by px_200 box, right-aligned and centre-cropped, whatever
        // the source size.
        int width = (int) context.getResources().getDimension(R.dimen.px_400);
        int height = (int) context.getResources().getDimension(R.dimen.px_200);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.RIGHT;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.contentLayout.addView(imageView, layoutParams);

        // Tapping the picture opens a full preview of the same content path.
        imageView.setOnClickListener(new ImagePreviewClickListener(this, model));
    }

    /**
     * States used: 0 is idle, 1 is set once prepareAsync() returns, and 2 is set by the prepared
     * callback. Refreshing the whole list redraws every voice icon.
     */
    void setPlayerState(HDMsgModel hdMsgModel, int mediaPlayerState) {
        hdMsgModel.mediaPlayerState = mediaPlayerState;
        notifyDataSetChanged();
    }

    /**
     * Plays the clip whose path or URL is in model.content. The previous player is released and
     * all states reset first, so only one clip plays and only one icon can animate. The state goes
     * to 1 right after prepareAsync, and then to 2 in the prepared callback.
     */
    final void playVoice(HDMsgModel model) {
        stopVoice();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(model.content);
            final MediaPlayer.OnPreparedListener preparedListener = new VoicePreparedListener(this, model);
            // The wrapper starts playback before forwarding to VoicePreparedListener, so the icon
            // switches to the animated state only once audio is actually playing.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    preparedListener.onPrepared(mp);
                }
            });
            // Normal end of the clip sets the state back to 0.
            mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, model));
            // Errors also set the state back to 0; this listener returns false, so MediaPlayer
            // then also reports completion.
            mediaPlayer.setOnErrorListener(new VoiceErrorListener(this, model));
            // prepareAsync() returns at once, and playback starts when the source is ready.
            mediaPlayer.prepareAsync();
            setPlayerState(model, 1);
        } catch (Exception e) {
            // If setDataSource or setup throws, the model goes back to idle and a toast reports
            // the failure.
            setPlayerState(model, 0);
            ToastUtils.showToast(context, R.string.voice_play_error);
            e.printStackTrace();
        }
    }

    /**
     * Builds the voice bubble. State 0 shows a still icon and state 2 an animated one. State 1,
     * while preparing, sets no icon here, so the layout's default drawable shows.
     */
    private void bindVoiceMessage(CommentViewHolder viewHolder, HDMsgModel model) {
        viewHolder.contentLayout.removeAllViews();

        View itemView = LayoutInflaterUtils.inflate(context, R.layout.hd_voice_play, null);
        RelativeLayout voiceLayout = (RelativeLayout) itemView.findViewById(R.id.voice_bg);
        ImageView voiceFrame = (ImageView) itemView.findViewById(R.id.voice_frame);
        TextView durationView = (TextView) itemView.findViewById(R.id.duration);

        if (model.mediaPlayerState == 0) {
            voiceFrame.setImageResource(R.drawable.voice_play_3);
        } else if (model.mediaPlayerState == 2) {
            voiceFrame.setImageResource(R.drawable.hd_voiceplay_anim);
            AnimationDrawable anim = (AnimationDrawable) voiceFrame.getDrawable();
            if (anim != null) {
                // Starting the animation is posted through the app handler 10 ms later instead of
                // running during binding, so it runs after this bind pass.
                BraneliaApp.getHandler().postDelayed(new AnimationStarter(this, anim), 10);
            }
        }

        // Whole seconds, shown with a trailing quote mark such as 12".
        int duration = model.getDuration();

        durationView.setText(duration + "\"");

        RelativeLayout.LayoutParams params = null;

        // Bubble width grows with length: px_90 plus px_10 for each second beyond the first,
        // capped at 19 steps. For example, 5 s gives px_90 + 4×px_10, and 20 s or more gives px_90
        // + 19×px_10. Duration 0 gives px_90 − px_10.
        if (duration < 20) {
            params = new RelativeLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.px_90) + (duration - 1)*
                    (int)context.getResources().getDimension(R.dimen.px_10) , RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.px_90) +
                    (int)context.getResources().getDimension(R.dimen.px_10)*19, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        voiceLayout.setLayoutParams(params);
        // Tapping the bubble restarts playback of this clip through playVoice, even if it is
        // already playing.
        voiceLayout.setOnClickListener(new VoiceClickListener(this, model));

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.contentLayout.addView(itemView, params1);
    }

    /**
     * 停止播放语音
     */
    public void stopVoice() {
        // The first message and every reply are reset to idle and the player released, then the
        // list is refreshed so no icon keeps animating.
        firstMessage.mediaPlayerState = 0;
        for (HDMsgModel msg : messages) {
            msg.mediaPlayerState = 0;
        }
        // Releasing frees the player's native resources; nulling the field lets a later call skip
        // the release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        this.notifyDataSetChanged();
    }
}
