/*
 * Adapter for a board's message list: each row shows the date, the poster's avatar and name, a
 * body that is text, an image or a voice clip depending on type, and counts of replies and likes.
 * Listeners made on each bind call back into the adapter: likes go to onSupportClicked, which
 * posts to one of two APIs by board type, and voice taps go to playVoice. One MediaPlayer is kept
 * at a time; each message's mediaPlayerState records playback, and each state change calls
 * notifyDataSetChanged so rows redraw. Each bind rebuilds a row's body container from scratch.
 */
package com.branelia.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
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
import com.branelia.network.api.MessageApi;
import com.branelia.network.model.HDMsgModel;
import com.branelia.util.TimeTextUtils;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listeners and callbacks can reach the host activity for dialogs,
	 * toasts and the loading indicator.
	 */
	BaseFragmentActivity activity;
	/**
	 * 帖子列表
	 */
	private ArrayList<HDMsgModel> list;
	/**
	 * Board type: 1 selects the community like API and any other value the other one; it is also
	 * passed to the comment screen.
	 */
	int bbsType;
	/**
	 * At most one player exists; stopPlayback releases it before a new one is made.
	 */
	private MediaPlayer player;
	private boolean sendingEnabled = false;

	public MessageListAdapter(BaseFragmentActivity activity, ArrayList<HDMsgModel> list, int bbsType) {
		this.activity = activity;
		this.list = list;
		this.bbsType = bbsType;
	}

	@Override
	public int getCount() {
		return list.size();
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
		MessageViewHolder holder;
		// Views are looked up once per inflated row and cached. Going by bindItem, titleText shows
		// the date, contentText the poster name, durationText the reply count and timeText the
		// like count.
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflaterUtils.inflate(activity, R.layout.hd_item_bbs, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.guabilayout);
			holder.titleText = (TextView) convertView.findViewById(R.id.time);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar);
			holder.bubbleImage = (ImageView) convertView.findViewById(R.id.avatar_teacher_flag);
			holder.contentText = (TextView) convertView.findViewById(R.id.name);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.comment);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.support);
			holder.durationText = (TextView) convertView.findViewById(R.id.commentcount);
			holder.timeText = (TextView) convertView.findViewById(R.id.supportcount);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		bindItem(holder, position);
		return convertView;
	}
	
	private void bindItem(final MessageViewHolder holder, int position) {
		final HDMsgModel item = list.get(position);
		// createTime is split into year, month and day numbers; each is followed by its localized
		// unit string, then a space and the formatted time.
		int[] datess = TimeTextUtils.toIntArray(TimeTextUtils.splitDate(item.createTime));
		String timestr = datess[0] + activity.getString(R.string.year) + datess[1] + activity.getString(R.string.month) + datess[2] + activity.getString(R.string.pickerview_day) + " " + TimeTextUtils.formatDateTimeText(item.createTime);
		holder.titleText.setText(timestr);
		// The badge shows for roles above 1, the same cutoff above which avatar taps do nothing.
		holder.bubbleImage.setVisibility(item.role > 1 ? View.VISIBLE : View.GONE);
		ImageProxy.displayAvatar(holder.avatarImage, item.photo);
		// A new listener on each bind replaces the one left from the row's previous item.
		holder.avatarImage.setOnClickListener(new MessageAvatarClickListener(this, item));
		holder.contentText.setText(item.username);

		// type 3: voice, type 4: image, otherwise text
		if (item.type == 3) {
			bindVoice(holder, item);
		} else if (item.type == 4) {
			bindImage(holder, item);
		} else {
			bindText(holder, item);
		}

		// 评论
		holder.durationText.setVisibility(View.VISIBLE);
		int repliesCount = item.childrenCount;
		// Zero hides the count but keeps its space; the VISIBLE set just above resets a reused
		// row.
		if (repliesCount == 0) {
			holder.durationText.setVisibility(View.INVISIBLE);
		} else {
			holder.durationText.setText(repliesCount + "");
		}
		// 点赞
		if (item.good != null) {
			// Entries in good are joined by "|,|", so splitting on the comma still gives one piece
			// per entry: "a|#|1|,|b|#|2" gives 2.
			String[] rs = item.good.split(",");
			if (rs.length == 0) {
				holder.timeText.setVisibility(View.INVISIBLE);
				holder.timeText.setText("");
			} else {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(rs.length+"");;
			}
		} else {
			holder.timeText.setVisibility(View.INVISIBLE);
			holder.timeText.setText("");
		}
		
		holder.iconImage.setOnClickListener(new CommentClickListener(this, item));
		
		// The holder goes along so the like callback can update this row's count in place.
		holder.statusImage.setOnClickListener(new SupportClickListener(this, holder, item));
	}

	/**
	 * A like is refused with a toast when the message role is 1 and the poster is the current
	 * user. Otherwise the loading indicator is shown, and both callbacks hide it on success or
	 * failure.
	 */
	void onSupportClicked(final MessageViewHolder holder, final HDMsgModel item) {
		if (item.role == 1 && item.userid == AppParams.getInstance().getCurrentUserId()) {
			activity.showToast(R.string.cannot_support_self);
		} else {
			activity.showLoading(true);
			if (bbsType == 1) {
				//点赞
				MessageApi.goodCommunityMessage(AppParams.getInstance().getCurrentUser().userId, AppParams.getInstance().getCurrentUser().token, item.getMessageId(), new SupportRequestCallback(this, holder, item));
			} else {
				MessageApi.sendGood(AppParams.getInstance().getCurrentUser().userId, AppParams.getInstance().getCurrentUser().token, item.getMessageId(), new SupportRequestFallbackCallback(this, holder, item));
			}
		}
	}

	/**
	 * Stops any clip and resets all states first. prepare() runs on the calling thread; then the
	 * state becomes 1 and playback starts. Any exception during setup sets the state back to 0 and
	 * shows a toast.
	 */
	final void playVoice(HDMsgModel item) {
		stopPlayback();
		player = new MediaPlayer();
		try {
			player.setDataSource(item.content);
			player.setOnPreparedListener(new MessageAudioListener(this, item));
			player.setOnCompletionListener(new PlaybackCompletionListener(this, item));
			player.setOnErrorListener(new PlaybackErrorListener(this, item));
			player.prepare();
			setPlayState(item, 1);
			player.start();
		} catch (Exception e) {
			setPlayState(item, 0);
			ToastUtils.showToast(activity, R.string.voice_play_error);
			e.printStackTrace();
		}
	}

	/**
	 * Writes the state into the shared model and refreshes the whole list, so voice rows redraw
	 * from it.
	 */
	void setPlayState(HDMsgModel item, int state) {
		item.mediaPlayerState = state;
		notifyDataSetChanged();
	}

	private void bindText(MessageViewHolder holder, HDMsgModel item) {
		holder.container.removeAllViews();
		TextView textView = new TextView(activity);
		// getDimension already returns pixels, hence COMPLEX_UNIT_PX below.
		textView.setText(FaceManager.getInstance().parseFaces(item.content));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(R.dimen.text_size_13));
		textView.setTextColor(activity.getResources().getColor(R.color.TextColorBlack1));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.container.addView(textView, lp);
	}

	private void bindImage(MessageViewHolder holder, HDMsgModel item) {
		holder.container.removeAllViews();
		ImageView imageView = new ImageView(activity);
		ImageProxy.displayImage(imageView, item.content);
		// A fixed box from two dimension resources; the image sits at the container's right, and
		// CENTER_CROP fills the box and trims any overflow.
		int width = (int) activity.getResources().getDimension(R.dimen.px_400);
		int height = (int) activity.getResources().getDimension(R.dimen.px_200);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.gravity = Gravity.RIGHT;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		holder.container.addView(imageView, lp);
		imageView.setOnClickListener(new MessageImageClickListener(this, item));
	}

	private void bindVoice(MessageViewHolder holder, HDMsgModel item) {
		holder.container.removeAllViews();
		View voiceView = LayoutInflaterUtils.inflate(activity, R.layout.hd_voice_play, null);
		RelativeLayout voiceBg = (RelativeLayout) voiceView.findViewById(R.id.voice_bg);
		ImageView voice = (ImageView) voiceView.findViewById(R.id.voice_frame);
		TextView time = (TextView) voiceView.findViewById(R.id.duration);
		// State 0 shows a still frame and 2 the animated drawable; any other state, including the
		// 1 set by playVoice, keeps the inflated layout's default image.
		if (item.mediaPlayerState == 0) {
			voice.setImageResource(R.drawable.voice_play_3);
		} else if (item.mediaPlayerState == 2) {
			voice.setImageResource(R.drawable.hd_voiceplay_anim);
			AnimationDrawable anim = (AnimationDrawable) voice.getDrawable();
			if (anim != null) {
				// start the animation slightly delayed
				BraneliaApp.getHandler().postDelayed(new AnimationStartRunnable(this, anim), 10);
			}
		}
		int duration = item.getDuration();
		time.setText(duration + "\"");
		RelativeLayout.LayoutParams rparams;
		// The bubble grows one px_10 step per unit of duration from px_90, capped at 19 steps from
		// 20 on. Example: 5 gives px_90 + 4 × px_10; 0 gives px_90 − px_10.
		if (duration < 20) {
			int size = (int) activity.getResources().getDimension(R.dimen.px_90) + 
							(int) activity.getResources().getDimension(R.dimen.px_10) * (duration - 1);
			rparams = new RelativeLayout.LayoutParams(size, RelativeLayout.LayoutParams.WRAP_CONTENT);
		} else {
			int size = (int) activity.getResources().getDimension(R.dimen.px_90) + 
					(int) activity.getResources().getDimension(R.dimen.px_10) * 19;
			rparams = new RelativeLayout.LayoutParams(size, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		voiceBg.setLayoutParams(rparams);
		voiceBg.setOnClickListener(new MessageVoiceClickListener(this, item));
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.container.addView(voiceView, lparams);
	}

	/**
	 * Resets every message's state to 0 without calling notifyDataSetChanged, then releases the
	 * player if one exists; with no player, a call only resets the states.
	 */
	public void stopPlayback() {
		for (HDMsgModel i : list) {
			i.mediaPlayerState = 0;
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
