/*
 * Fills a list with one row per caption line of a lesson, followed by a closing summary row.
 * setCaptions copies the lines and appends a sentinel, and getView always draws the last position
 * as that end row. Caption rows keep their views in a CaptionViewHolder. The listener supplies the
 * selected position and is told to cancel when recording runs past the line's length. Clicks and
 * delayed auto-listen work go to helper listener and runnable classes, posted on the activity's
 * handler.
 */
package com.branelia.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.util.FileUtils;
import com.branelia.util.ScreenScaleUtils;
import com.branelia.widget.HDCaptionTextView;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class CaptionListAdapter extends BaseAdapter {
	private TtsBaseActivity activity;
	CaptionActionListener listener;
	private long lessonId;
	private String lessonKey;
	/**
	 * A single end row is inflated once and then restyled every time the last position is drawn.
	 */
	private View endView;
	private ArrayList<HDCaptionModel> captions = new ArrayList<HDCaptionModel>();

	public CaptionListAdapter(TtsBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Counts lines that have a start time and no endFlag; the sentinel's negative startTime keeps
	 * it out of the count. With none left, the row shows the completed state. Otherwise the count
	 * replaces "*" in the string, so three pending lines produce the text with 3 in it.
	 */
	private View createEndView() {
		if (endView == null) {
			endView = LayoutInflaterUtils.inflate(activity, R.layout.item_caption_end, null);
		}

		View view = endView.findViewById(R.id.end_layout);
		ImageView iv = (ImageView) endView.findViewById(R.id.end_iv);
		TextView tv = (TextView) endView.findViewById(R.id.end_text);

		int count = 0;
		for (HDCaptionModel item : captions) {
			if (item.startTime >= 0 && !item.endFlag) {
				count++;
			}
		}

		if (count == 0) {
			view.setBackgroundResource(R.drawable.lesson_speak_end_bg);
			iv.setImageResource(R.drawable.lesson_speak_end_flag_complete);
			tv.setText(R.string.lesson_study_complete);
		} else {
			view.setBackgroundResource(R.drawable.lesson_speak_caption_bg);
			iv.setImageResource(R.drawable.lesson_speak_end_flag_uncomplete);
			String text = activity.getResources().getString(R.string.lesson_study_uncomplete)
					.replace("*", String.valueOf(count));
			tv.setText(text);
		}

		return endView;
	}

	/**
	 * speakLevel N shows the first N of the five caption_star views: 0 or less hides all five, 3
	 * shows three, and 5 or more shows all five.
	 */
	private void bindStars(CaptionViewHolder carrier, HDCaptionModel item) {
		carrier.topBar.setVisibility(item.speakLevel > 0 ? View.VISIBLE : View.GONE);
		carrier.bottomBar.setVisibility(item.speakLevel > 1 ? View.VISIBLE : View.GONE);
		carrier.loadingView.setVisibility(item.speakLevel > 2 ? View.VISIBLE : View.GONE);
		carrier.shareView.setVisibility(item.speakLevel > 3 ? View.VISIBLE : View.GONE);
		carrier.backView.setVisibility(item.speakLevel > 4 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Runs on every bind. The word gap and line gap are dimensions multiplied by
	 * ScreenScaleUtils.getMaxScale(), and each call attaches a new TextCallbackAdapter.
	 */
	private void styleCaption(HDCaptionTextView textView) {
		float captionSize = activity.getResources().getDimension(R.dimen.text_size_20);
		int captionColor = activity.getResources().getColor(R.color.white);
		float captionWordGap = activity.getResources().getDimension(R.dimen.px_15) * ScreenScaleUtils.getMaxScale();
		float captionLineGap = activity.getResources().getDimension(R.dimen.px_4) * ScreenScaleUtils.getMaxScale();

		textView.setCaptionSize(captionSize);
		textView.setCaptionColor(captionColor);
		textView.setCaptionWordGap(captionWordGap);
		textView.setCaptionLineGap(captionLineGap);
		textView.setFocusUnderLineColor(Color.WHITE);

		textView.setCaptionTextClicker(new TextCallbackAdapter(this));
	}

	/**
	 * The incoming list is copied, not kept. A null list leaves only the end row, so getCount
	 * returns 1.
	 */
	public void setCaptions(long lessonId, String lessonKey, ArrayList<HDCaptionModel> captions) {
		this.captions.clear();
		this.lessonId = lessonId;
		this.lessonKey = lessonKey;
		if (captions != null) {
			this.captions.addAll(captions);
		}

		// A startTime of -100 marks the sentinel as not a real line: createEndView skips it, and
		// getView draws it as the end row.
		HDCaptionModel endCaption = new HDCaptionModel();
		endCaption.startTime = -100;
		this.captions.add(endCaption);
	}

	public void setListener(CaptionActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return captions.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The end row ignores convertView. Because it never gets a tag, the check below never
		// reuses it as a caption row.
		if (position == getCount() - 1) {
			convertView = createEndView();
		} else {
			CaptionViewHolder holder = null;
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflaterUtils.inflate(activity, R.layout.item_caption, null);

				holder = new CaptionViewHolder();
				convertView.setTag(holder);

				holder.titleView = (TextView) convertView.findViewById(R.id.caption_index);
				holder.captionView = (HDCaptionTextView) convertView.findViewById(R.id.caption_content);
				holder.coverView = (ImageView) convertView.findViewById(R.id.caption_get_coin_ani);
				holder.timeView = (TextView) convertView.findViewById(R.id.caption_get_coin_num);
				holder.playView = (ImageView) convertView.findViewById(R.id.caption_tape);
				holder.favoriteView = (ImageView) convertView.findViewById(R.id.caption_record);
				holder.seekBar = (SeekBar) convertView.findViewById(R.id.caption_progress);
				holder.durationView = (TextView) convertView.findViewById(R.id.caption_progress_duration);
				holder.controlsLayout = (LinearLayout) convertView.findViewById(R.id.caption_stars_layout);
				holder.topBar = convertView.findViewById(R.id.caption_star1);
				holder.bottomBar = convertView.findViewById(R.id.caption_star2);
				holder.loadingView = convertView.findViewById(R.id.caption_star3);
				holder.shareView = convertView.findViewById(R.id.caption_star4);
				holder.backView = convertView.findViewById(R.id.caption_star5);
				holder.seekBar.setEnabled(false);
				holder.seekBar.setClickable(false);

				holder.playView.setOnClickListener(new ItemPlayClickListener(this, holder));
				holder.favoriteView.setOnClickListener(new ItemClickHandler(this, holder));
			} else {
				holder = (CaptionViewHolder) convertView.getTag();
			}

			HDCaptionModel data = captions.get(position);
			holder.caption = data;

			// The total excludes the end row; with four captions, getCount is 5 and the first row
			// reads 1/4.
			holder.titleView.setText((position + 1) + "/" + (getCount() - 1));
			styleCaption(holder.captionView);
			holder.captionView.showCaption(data.getContent(), data.getAsrStr(), holder.captionView.getLayoutParams().width,false);

			if (data.wordScores != null) {
				holder.captionView.setMultiColor(data.wordScores);
			}

			// Integer seconds from millisecond times, shown as at least 1: a 1500 ms line gives 1,
			// and an 800 ms line gives 0, which becomes 1.
			int duration = (data.endTime - data.startTime) / 1000;
			duration = duration == 0 ? 1 : duration;
			holder.durationView.setText(duration + "S");

			bindStars(holder, data);

			int currentIndex = listener != null ? listener.getSelectedPosition() : -1;
			// Controls appear only on the selected speak line. The play view is shown there only
			// when no recording is running and the recorded PCM file exists.
			if (currentIndex == position && data.isSpeakLine()) {
				String filePath = AppEnvironment.getPcmRecordVoicePath(lessonId, lessonKey, data.index);

				holder.playView.setVisibility((data.recordStartTime < 0 && FileUtils.fileExists(filePath)) ? View.VISIBLE : View.GONE);
				holder.favoriteView.setVisibility(View.VISIBLE);
				holder.controlsLayout.setVisibility(View.VISIBLE);
			} else {
				holder.playView.setVisibility(View.GONE);
				holder.favoriteView.setVisibility(View.GONE);
				holder.controlsLayout.setVisibility(View.GONE);
			}

			// A recordStartTime of 0 counts as not recording, the same as a negative value.
			if (data.recordStartTime > 0) {
				holder.favoriteView.setImageResource(R.drawable.lesson_speak_mic_selected);

				// Progress is the percentage of the line's length elapsed since recording began,
				// on the uptimeMillis clock. For a 4000 ms line, 2000 ms elapsed gives 50. A value
				// past 100 asks the listener to cancel and is clamped to 100.
				int progress = (int) (100 * (SystemClock.uptimeMillis() - data.recordStartTime) / (data.endTime - data.startTime));
				if (progress > 100) {
					if(listener != null) {
						listener.onCancel();
					}
					progress = 100;
				}
				holder.seekBar.setVisibility(View.VISIBLE);
				holder.durationView.setVisibility(View.VISIBLE);
				holder.seekBar.setProgress(progress);
			} else {
				holder.favoriteView.setImageResource(R.drawable.ani_mic);
				AnimationDrawable anim = (AnimationDrawable) holder.favoriteView.getDrawable();
				anim.start();
				holder.seekBar.setVisibility(View.GONE);
				holder.durationView.setVisibility(View.GONE);
			}

			if (data.isListening) {
				holder.playView.setImageResource(R.drawable.ani_tape);
				Drawable dr = holder.playView.getDrawable();
				if (dr != null && dr instanceof AnimationDrawable) {
					TapeAnimationStarter da = new TapeAnimationStarter(this,(AnimationDrawable) dr);
					da.start();
				}
			} else {
				holder.playView.setImageResource(R.drawable.lesson_speak_tape);
			}

			// 金币动画
			holder.coverView.setVisibility(View.GONE);
			// Along with coverView just above, the coin count view is hidden on every bind, so a
			// recycled row never keeps coin views from an earlier caption.
			holder.timeView.setVisibility(View.GONE);
			if (data.autoListen) {
				Drawable dr = holder.playView.getDrawable();
				// Auto-listen is scheduled only while the play view is not showing an animation
				// and a listener is set.
				if (!(dr instanceof AnimationDrawable)) {
					if (listener != null) {
						// Only one auto-listen task is pending at a time. Each bind of an
						// auto-listen row removes the previous task and posts a new one, which
						// pushes its start later.
						if (autoListenTask != null) {
							activity.getHandler().removeCallbacks(autoListenTask);
						}
						autoListenTask = new AutoListenRunnable(this,data, holder);
						if (data.showCoinNum > 0) {// 显示金币数
							holder.coverView.setVisibility(View.VISIBLE);
							AnimationDrawable animation = (AnimationDrawable) holder.coverView.getDrawable();
							if (animation != null) {
								animation.start();
							}
							activity.getHandler().postDelayed(new CoinNumRunnable(this,data,holder), 300);
						}
						// The delay is 2600 ms when a coin animation plays first, with its count
						// posted at 300 ms, and 600 ms otherwise.
						activity.getHandler().postDelayed(autoListenTask, data.showCoinNum > 0 ? 2600 : 600);
					}
				}
			}
		}

		return convertView;
	}
	/**
	 * Keeps the last posted auto-listen runnable so the next bind can remove it from the handler.
	 */
	private Runnable autoListenTask = null;
}
