/*
 * Shows word entries in a scrollable dialog whose context must be a TtsBaseActivity. setWordInfo
 * removes entries with repeated keys, keeping the first, and raises the scroll area to 300 dp when
 * more than one entry is left. It then inflates one row per entry into wordsLayout. Each row's
 * holder binds key, volume and ch, hides the info text and asks the activity to make the sound
 * icon speak the key.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.activity.TtsHolder;
import com.branelia.network.model.WordModel;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class DialogWordInfo extends Dialog {

	@ResId(R.id.dialog_close_btn)
	private ImageView closeBtn;

	@ResId(R.id.words_scrollview)
	private ScrollView wordScrollview;

	@ResId(R.id.words_layout)
	private LinearLayout wordsLayout;

	private TtsHolder ttsObject;

	private TtsBaseActivity activity;

	/**
	 * Holds one row's views. initWithView must run before bindData, because injection fills the
	 * fields that bindData writes to.
	 */
	class WordItemHolder {
		@ResId(R.id.word_key)
		private TextView wordKey;

		@ResId(R.id.word_volume)
		private TextView wordVolume;

		@ResId(R.id.word_ch)
		private TextView wordCh;

		@ResId(R.id.word_info)
		private TextView wordInfo;

		@ResId(R.id.word_sound)
		private ImageView wordSound;

		void initWithView(View view) {
			Injector.inject(this, view);
			// Speech handling is left to the activity, which receives the sound icon and the text
			// view holding the key.
			activity.setSpeakOnClick(wordSound, wordKey);
		}

		void bindData(WordModel item) {
			wordKey.setText(item.key);
			wordVolume.setText(item.volume);
			wordCh.setText(item.ch);

			// The info line is always hidden, whatever the entry contains.
			wordInfo.setVisibility(View.GONE);
		}
	}

	public DialogWordInfo(Context context) {
		super(context, R.style.Transparent_Dialog);

		// The cast throws ClassCastException if the dialog is created with any other kind of
		// context.
		activity = (TtsBaseActivity) context;

		init();
	}

	protected void init() {
		View view = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_word_info, null);
		setContentView(view);

		Injector.inject(this, view);

		initView();
	}

	private void initView() {

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setTts(TtsHolder ttsObject) {
		this.ttsObject = ttsObject;
	}

	/**
	 * Wraps the single entry in a list so both overloads go through the same code.
	 */
	public void setWordInfo(WordModel wordInfo) {
		ArrayList<WordModel> wordInfos = new ArrayList<WordModel>();
		wordInfos.add(wordInfo);
		setWordInfo(wordInfos);
	}

	public void setWordInfo(ArrayList<WordModel> wordInfos) {
		// A null list adds nothing. Rows are appended with addView, so each call adds to the rows
		// already shown.
		if (wordInfos != null) {
			
			ArrayList<WordModel> wordArray = new ArrayList<WordModel>();
			
			for (WordModel info : wordInfos) {
				// Checks whether an entry with the same key was already kept. For example, keys a,
				// b, a keep only the first a and b.
				boolean contained = false;
				for (WordModel check : wordArray) {
					if (check.key.equals(info.key)) {
						contained = true;
						break;
					}
				}
				if(!contained) {
					wordArray.add(info);
				}
			}
			
			// With a single entry, the scroll view keeps its inflated height. With two or more, it
			// is set to 300 dp so the rows scroll.
			if (wordArray.size() > 1) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wordScrollview
						.getLayoutParams();
				if (params != null) {
					params.height = DisplayUtil.dip2px(getContext(), 300);
				}
			}
			for (WordModel wordInfo : wordArray) {
				View view = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_word_info_item,
						null);
				wordsLayout.addView(view);

				WordItemHolder holder = new WordItemHolder();
				holder.initWithView(view);
				holder.bindData(wordInfo);
			}
		}
	}

}
