/*
 * Binds a list of message-board posts to rows of a ListView, each with a date and time, an avatar,
 * a name, a body, a comment count and a like count. getView reuses rows through ViewHolder, and
 * setData fills them, building the body as text, an image, or a voice bubble depending on the
 * post's type. Tapping the like icon calls one of two APIs chosen by bbsType and, on success,
 * updates the shown count and the post's good string in place. Voice posts share a single
 * MediaPlayer; play, stop and changeMediaPlayerState keep each model's mediaPlayerState in step
 * and call notifyDataSetChanged so rows redraw their play icon.
 */
package com.branelia.adapter;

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

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.hd.HDBbsCommentActivity;
import com.branelia.hd.HDMainMenuActivity;
import com.branelia.hd.HDTeacherSpaceActivity;
import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.api.HDBbsApis;
import com.branelia.network.model.HDMsgModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.utility.DateFormatUtils;
import com.branelia.widget.HDShowImgDialog;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class HDBbsApapter extends BaseAdapter {

    /**
     * The list reference passed in is stored, not copied, so any change the caller makes shows up
     * after notifyDataSetChanged, and this adapter writes mediaPlayerState and good back into
     * these same models.
     */
    private ArrayList<HDMsgModel> hdMsgModels;
    private BaseFragmentActivity mContext;
    /**
     * Left at 0 by the two-argument constructor; a value of 1 sends likes to supportCommunity, and
     * any other value sends them to support. It is also passed on to the comment screen.
     */
    private int bbsType;

    public HDBbsApapter(BaseFragmentActivity context, ArrayList<HDMsgModel> hdMsgModels) {
        this.mContext = context;
        this.hdMsgModels = hdMsgModels;
    }

    public HDBbsApapter(BaseFragmentActivity context, ArrayList<HDMsgModel> hdMsgModels, int bbsType) {
        this.mContext = context;
        this.hdMsgModels = hdMsgModels;
        this.bbsType = bbsType;
    }

    @Override
    public int getCount() {
        return hdMsgModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are inflated only when the ListView has none to recycle; a recycled row brings
        // back its ViewHolder from the tag, so every field set in setData must be set on every
        // bind.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_bbs, null);
            holder.mContentLayout = (LinearLayout) view.findViewById(R.id.guabilayout);
            holder.mTime = (TextView) view.findViewById(R.id.time);
            holder.mAvatar = (ImageView) view.findViewById(R.id.avatar);
            holder.mAvatarFlag = (ImageView) view.findViewById(R.id.avatar_teacher_flag);
            holder.mName = (TextView) view.findViewById(R.id.name);
            holder.mComment = (ImageView) view.findViewById(R.id.comment);
            holder.mSupport = (ImageView) view.findViewById(R.id.support);
            holder.mCommentCount = (TextView) view.findViewById(R.id.commentcount);
            holder.mSupportCount = (TextView) view.findViewById(R.id.supportcount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, position);
        return view;
    }

    private void setData(final ViewHolder holder, int position) {
        final HDMsgModel model = hdMsgModels.get(position);

        // getYMD reduces createTime to a date, and getIntegerYMD splits it into an array read as
        // year, month and day at indexes 0 to 2; the time of day is added after a space.
        int[] time = DateFormatUtils.getIntegerYMD(DateFormatUtils.getYMD(model.createTime));
        holder.mTime.setText(time[0] + mContext.getString(R.string.year) + time[1] + mContext.getString(R.string.month)
                + time[2] + mContext.getString(R.string.pickerview_day) + " " + DateFormatUtils.getHHMMSS(model.createTime));

        // The flag shows only for role values above 1, and the avatar click below opens the user
        // center only for role 1 or lower, so a row never does both.
        holder.mAvatarFlag.setVisibility(model.role > 1 ? View.VISIBLE : View.GONE);
        ImageProxy.displayAvatar(holder.mAvatar, model.photo);

        // Listeners are set again on each bind so that a recycled row's clicks refer to this
        // position's model, not to an earlier one.
        holder.mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.role <= 1) {
                    HDUserCenterActivity.start(mContext, model.userid);
                }
            }
        });

        holder.mName.setText(model.username);

        // Type 3 builds a voice bubble and type 4 an image; any other type, 0 included, is shown
        // as text. Each builder first clears the content layout, since a recycled row still holds
        // the previous post's body.
        if (model.type == 3) {
            initVoiceLayout(holder, model);
        } else if (model.type == 4) {
            initImgLayout(holder, model);
        } else {
            initTextLayout(holder, model);
        }

        // Made visible first because a recycled row may have been hidden for a post with no
        // comments.
        holder.mCommentCount.setVisibility(View.VISIBLE);
        int childrenCount = model.childrenCount;
        if (childrenCount == 0) {
            holder.mCommentCount.setVisibility(View.INVISIBLE);
        } else {
            holder.mCommentCount.setText(childrenCount + "");
        }

        // The like count is the number of comma-separated parts of good: for "a,b,c" split gives
        // 3. A good of only commas, like ",", splits to length 0 and is hidden just like an empty
        // or null value.
        if (model.good != null) {
            String[] goods = model.good.split(",");
            if (model.good.isEmpty() || goods.length == 0) {
                holder.mSupportCount.setVisibility(View.INVISIBLE);
                holder.mSupportCount.setText("");
            } else {
                holder.mSupportCount.setVisibility(View.VISIBLE);
                holder.mSupportCount.setText(goods.length + "");
            }
        } else {
            holder.mSupportCount.setVisibility(View.INVISIBLE);
            holder.mSupportCount.setText("");
        }

        holder.mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HDBbsCommentActivity.start(mContext, model.getMessageId(), bbsType);
            }
        });

        holder.mSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点赞
                doSupport(holder, model);
            }
        });
    }

    private void doSupport(final ViewHolder holder, final HDMsgModel model) {
        // A role 1 post whose userid matches the current user cannot be liked and only shows a
        // toast; every other post shows the loading indicator and makes a request.
        if (model.role == 1 && model.userid == AppParams.getInstance().getCurrentUserId()) {
            mContext.showToast(R.string.cannot_support_self);
        } else {
            mContext.showLoading(true);
            // The two branches differ only in which API they call; both success handlers read the
            // number now shown, add one, and show "1" when the text is empty.
            if (bbsType == 1) {
                HDBbsApis.supportCommunity(AppParams.getInstance().getCurrentUser().userId, AppParams.getInstance().getCurrentUser().token, model.getMessageId(), new HttpCallback<GyBaseResponse>() {
                    @Override
                    public void onSuccess(GyBaseResponse baseData) {
                        mContext.showLoading(false);
                        // On failure, or a response that is not a success, only the loading
                        // indicator is hidden and the count stays as it was.
                        if (baseData.isSuccess()) {
                            holder.mSupportCount.setVisibility(View.VISIBLE);
                            String numStr = holder.mSupportCount.getText().toString();
                            if (!TextUtils.isEmpty(numStr)) {
                                int supportCount = Integer.parseInt(numStr);
                                supportCount++;
                                holder.mSupportCount.setText(supportCount + "");
                            } else {
                                holder.mSupportCount.setText("1");
                            }

                            // The current user's name and id are appended to good so the model
                            // keeps the new like for later binds, with "|,|" placed before it when
                            // good already has content.
                            if (!TextUtils.isEmpty(model.good)) {
                                model.good += "|,|" + AppParams.getInstance().getCurrentUser().name + "|#|" + AppParams.getInstance().getCurrentUser().userId;
                            } else {
                                model.good = AppParams.getInstance().getCurrentUser().name + "|#|" + AppParams.getInstance().getCurrentUser().userId;
                            }
                        }
                    }

                    @Override
                    public void onFailed(GyBaseResponse failData, Throwable error) {
                        mContext.showLoading(false);
                    }
                });
            } else {
                HDBbsApis.support(AppParams.getInstance().getCurrentUser().userId, AppParams.getInstance().getCurrentUser().token, model.getMessageId(), new HttpCallback<GyBaseResponse>() {
                    @Override
                    public void onSuccess(GyBaseResponse baseData) {
                        mContext.showLoading(false);
                        if (baseData.isSuccess()) {
                            holder.mSupportCount.setVisibility(View.VISIBLE);
                            String numStr = holder.mSupportCount.getText().toString();
                            if (!TextUtils.isEmpty(numStr)) {
                                int supportCount = Integer.parseInt(numStr);
                                supportCount++;
                                holder.mSupportCount.setText(supportCount + "");
                            } else {
                                holder.mSupportCount.setText("1");
                            }

                            if (!TextUtils.isEmpty(model.good)) {
                                model.good += "|,|" + AppParams.getInstance().getCurrentUser().name + "|#|" + AppParams.getInstance().getCurrentUser().userId;
                            } else {
                                model.good = AppParams.getInstance().getCurrentUser().name + "|#|" + AppParams.getInstance().getCurrentUser().userId;
                            }
                        }
                    }

                    @Override
                    public void onFailed(GyBaseResponse failData, Throwable error) {
                        mContext.showLoading(false);
                    }
                });
            }
        }

    }

    /**
     * 文本消息
     */
    private void initTextLayout(ViewHolder holder, HDMsgModel model) {
        // The text goes through FaceManager.parseFaces so face codes in content are shown as
        // images inside the text; the size is read as a pixel dimension and applied with
        // COMPLEX_UNIT_PX.
        holder.mContentLayout.removeAllViews();
        TextView tv = new TextView(mContext);
        tv.setText(FaceManager.getInstance().parseFaces(model.content));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_13));
        tv.setTextColor(mContext.getResources().getColor(R.color.TextColorBlack1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.mContentLayout.addView(tv, params);
    }

    /**
     * 图片消息
     */
    private void initImgLayout(ViewHolder holder, final HDMsgModel model) {
        holder.mContentLayout.removeAllViews();
        final ImageView iv = new ImageView(mContext);
        // Here content is treated as an image address: it is given to ImageProxy for the thumbnail
        // and to HDShowImgDialog for the full view.
        ImageProxy.displayImage(iv, model.content);
        // The thumbnail has a fixed size from the px_400 and px_200 dimensions and is
        // center-cropped, so every image row takes the same space.
        int wid = (int) mContext.getResources().getDimension(R.dimen.px_400);
        int hei = (int) mContext.getResources().getDimension(R.dimen.px_200);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wid, hei);
        params.gravity = Gravity.RIGHT;
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.mContentLayout.addView(iv, params);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View parentView = null;
                // The dialog is anchored to the container view of the host activity when it is an
                // HDTeacherSpaceActivity or an HDMainMenuActivity; for any other host parentView
                // stays null.
                if (mContext instanceof HDTeacherSpaceActivity) {
                    HDTeacherSpaceActivity activity = (HDTeacherSpaceActivity) mContext;
                    parentView = activity.findViewById(R.id.container);
                } else if (mContext instanceof HDMainMenuActivity) {
                    HDMainMenuActivity activity = (HDMainMenuActivity) mContext;
                    parentView = activity.findViewById(R.id.container);
                }

                HDShowImgDialog dlg = new HDShowImgDialog(mContext, model.content);
                dlg.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * One player for the whole adapter, so only one voice post can play at a time; isMpOk is not
     * read anywhere in this class.
     */
    private MediaPlayer mPlayer;
    private boolean isMpOk = false;

    /**
     * 语音消息
     */
    private void initVoiceLayout(ViewHolder holder, final HDMsgModel model) {
        holder.mContentLayout.removeAllViews();
        final View view = LayoutInflaterUtils.inflate(mContext, R.layout.hd_voice_play, null);
        final RelativeLayout mBg = (RelativeLayout) view.findViewById(R.id.voice_bg);
        final ImageView mVoiceFrame = (ImageView) view.findViewById(R.id.voice_frame);
        TextView mDuration = (TextView) view.findViewById(R.id.duration);
        // State 0 shows the still frame and state 2 the animated one; state 1, set while
        // preparing, keeps the layout's default image, since the bubble is inflated again on every
        // bind.
        if (model.mediaPlayerState == 0) {
            mVoiceFrame.setImageResource(R.drawable.voice_play_3);
        } else if (model.mediaPlayerState == 2) {
            mVoiceFrame.setImageResource(R.drawable.hd_voiceplay_anim);
            final AnimationDrawable ad = (AnimationDrawable) mVoiceFrame.getDrawable();
            if (ad != null) {
                // The animation is started by the app handler after 10 ms instead of at once, so
                // start runs in a later message and not while the row is still being built.
                BraneliaApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ad.start();
                    }
                }, 10);
            }
        }

        int dur = model.getDuration();
        mDuration.setText(dur + "\"");
        RelativeLayout.LayoutParams bgParams;
        // Bubble width grows with duration, capped at 20 seconds
        if (dur < 20) {
            // For dur 5 the width is px_90 plus 4 times px_10; for dur 0 it is px_90 less one
            // px_10. From 20 on the factor stays at 19, which equals the width for dur 20.
            bgParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.px_90) + (int) mContext.getResources().getDimension(R.dimen.px_10) * (dur - 1), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            bgParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.px_90) + (int) mContext.getResources().getDimension(R.dimen.px_10) * 19, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mBg.setLayoutParams(bgParams);

        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap always starts the post from the beginning, since play stops any current
                // playback, this post's included.
                play(model);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.mContentLayout.addView(view, params);
    }

    private void play(final HDMsgModel model) {
        // stop resets every model to 0 and releases the old player before a new one is made, so at
        // most one player is ever alive and at most one row is in a nonzero state.
        stop();
        mPlayer = new MediaPlayer();
        try {
            // content is used as the audio source; playback needs no call other than prepareAsync,
            // since onPrepared starts it.
            mPlayer.setDataSource(model.content);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    changeMediaPlayerState(model, 2);
                    mediaPlayer.start();
                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    changeMediaPlayerState(model, 0);
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    changeMediaPlayerState(model, 0);
                    // Returning false leaves the error unhandled, so MediaPlayer also calls
                    // onCompletion, which again sets the state to 0.
                    return false;
                }
            });

            // prepareAsync() returns at once and playback starts in onPrepared. An exception from
            // setDataSource or prepareAsync lands in the catch, which resets the row to 0 and shows a toast.
            changeMediaPlayerState(model, 1);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            changeMediaPlayerState(model, 0);
            ToastUtils.showToast(mContext, R.string.voice_play_error);
            e.printStackTrace();
        }

    }

    /**
     * Public so the host can end playback, for example when leaving the screen. It does not call
     * notifyDataSetChanged, so rows show the reset state only at their next bind; play relies on
     * its next change to redraw them.
     */
    public void stop() {
        for (HDMsgModel msg : hdMsgModels) {
            msg.mediaPlayerState = 0;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void changeMediaPlayerState(HDMsgModel msg, int state) {
        msg.mediaPlayerState = state;
        // Each change redraws the whole list, and initVoiceLayout reads the new state to pick the
        // still or animated icon.
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views once looked up, so recycled rows skip findViewById; it is stored as
     * the row's tag in getView.
     */
    public class ViewHolder {
        LinearLayout mContentLayout;
        TextView mTime;
        ImageView mAvatar;
        ImageView mAvatarFlag;
        TextView mName;
        ImageView mComment;
        ImageView mSupport;
        TextView mCommentCount;
        TextView mSupportCount;
    }
}
