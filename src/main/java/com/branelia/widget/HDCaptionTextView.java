package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.branelia.network.model.HDCaptionModel.ScoreColor;
import com.branelia.network.model.HDCaptionModel.WordScore;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A caption drawn word by word: words are wrapped into lines no wider than the given width, with
 * the word gap between words and the line gap between lines. Each word can take the colour of its
 * score (setMultiColor); a tap on a word underlines it in the focus colour and passes the word,
 * without punctuation, to the text clicker. setCaption, setCaptionText, setCaptionContent and
 * showCaption all set the text; the last boolean centres each line.
 */
public class HDCaptionTextView extends View {
	static final int COLOR_RED = 0xFFE53935;
	static final int COLOR_YELLOW = 0xFFFFB300;
	static final int COLOR_GREEN = 0xFF43A047;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint underlinePaint = new Paint();
	private final ArrayList<String> words = new ArrayList<String>();
	private final ArrayList<Integer> wordColors = new ArrayList<Integer>();
	private final ArrayList<Float> wordX = new ArrayList<Float>();
	private final ArrayList<Float> wordWidths = new ArrayList<Float>();
	private final ArrayList<Integer> wordLines = new ArrayList<Integer>();
	private final ArrayList<Float> lineWidths = new ArrayList<Float>();
	private int captionColor = 0xFFFFFFFF;
	private float wordGap;
	private float lineGap;
	private float maxWidth;
	private boolean centerLines;
	private int focusedWord = -1;
	private OnStringResultListener textClicker;

	public HDCaptionTextView(Context context) {
		this(context, null);
	}

	public HDCaptionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 16);
		underlinePaint.setColor(0xFFFFFFFF);
		underlinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density * 2));
	}

	public void setCaptionSize(float size) {
		textPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	/** The colour of words without a score. */
	public void setCaptionColor(int color) {
		for (int i = 0; i < wordColors.size(); i++) {
			if (wordColors.get(i) == captionColor) {
				wordColors.set(i, color);
			}
		}
		captionColor = color;
		invalidate();
	}

	public void setCaptionWordGap(float gap) {
		wordGap = gap;
		requestLayout();
		invalidate();
	}

	public void setCaptionLineGap(float gap) {
		lineGap = gap;
		requestLayout();
		invalidate();
	}

	/** The colour of the line under the tapped word. */
	public void setFocusUnderLineColor(int color) {
		underlinePaint.setColor(color);
		invalidate();
	}

	/** Gets each tapped word. */
	public void setCaptionTextClicker(OnStringResultListener listener) {
		textClicker = listener;
	}

	/**
	 * Shows the text, split on white space, in lines at most maxWidth pixels wide (0 or less: as
	 * wide as the view may be). All words take the caption colour and no word is underlined.
	 */
	public void setCaption(String content, float maxWidth, boolean center) {
		this.maxWidth = maxWidth;
		this.centerLines = center;
		words.clear();
		wordColors.clear();
		focusedWord = -1;
		if (content != null) {
			for (String word : content.trim().split("\\s+")) {
				if (word.length() > 0) {
					words.add(word);
					wordColors.add(captionColor);
				}
			}
		}
		requestLayout();
		invalidate();
	}

	public void setCaptionText(String content, int maxWidth, boolean center) {
		setCaption(content, maxWidth, center);
	}

	public void setCaptionContent(String content, int maxWidth, boolean center) {
		setCaption(content, maxWidth, center);
	}

	/**
	 * Shows the caption and colours it from the recognizer's stored result (items "word:confidence:..."
	 * joined by "|", as HDCaptionModel.resultStr keeps them): confidence 0.6 or more is green, over
	 * 0.2 yellow, else red. An empty result leaves the caption colour.
	 */
	public void showCaption(String content, String asrStr, int maxWidth, boolean center) {
		setCaption(content, maxWidth, center);
		if (TextUtils.isEmpty(asrStr)) {
			return;
		}
		ArrayList<WordScore> scores = new ArrayList<WordScore>();
		for (String item : asrStr.split("\\|")) {
			String[] fields = item.split(":");
			if (fields.length < 2) {
				continue;
			}
			try {
				float confidence = Float.parseFloat(fields[1]);
				WordScore score = new WordScore();
				score.word = fields[0];
				score.confidence = confidence;
				score.level = confidence >= 0.6f ? ScoreColor.GREEN : confidence > 0.2f ? ScoreColor.YELLOW : ScoreColor.RED;
				scores.add(score);
			} catch (NumberFormatException e) {
				// An item whose confidence is not a number colours nothing.
				continue;
			}
		}
		setMultiColor(scores);
	}

	/**
	 * Colours words by their scores, in order: each score colours the next caption word with the same
	 * letters (case and punctuation ignored). A score with no level, or with no such word left, is
	 * skipped.
	 */
	public void setMultiColor(ArrayList<WordScore> scores) {
		if (scores == null) {
			return;
		}
		int next = 0;
		for (WordScore score : scores) {
			if (score == null || score.level == null || score.word == null) {
				continue;
			}
			String wanted = normalize(score.word);
			for (int i = next; i < words.size(); i++) {
				if (normalize(words.get(i)).equals(wanted)) {
					wordColors.set(i, colorOf(score.level));
					next = i + 1;
					break;
				}
			}
		}
		invalidate();
	}

	static int colorOf(ScoreColor level) {
		if (level == ScoreColor.RED) {
			return COLOR_RED;
		}
		if (level == ScoreColor.YELLOW) {
			return COLOR_YELLOW;
		}
		return COLOR_GREEN;
	}

	/** The word without surrounding punctuation, e.g. "Hello," gives "Hello". */
	private static String stripPunctuation(String word) {
		int start = 0;
		int end = word.length();
		while (start < end && !Character.isLetterOrDigit(word.charAt(start))) {
			start++;
		}
		while (end > start && !Character.isLetterOrDigit(word.charAt(end - 1))) {
			end--;
		}
		return word.substring(start, end);
	}

	private static String normalize(String word) {
		return stripPunctuation(word).toLowerCase(Locale.US);
	}

	/** The font's line height, at least the text size (some renderers report no metrics). */
	private float lineHeight() {
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		return Math.max(metrics.descent - metrics.ascent, textPaint.getTextSize());
	}

	/** Places the words in lines no wider than the width; returns the widest line. */
	private float layoutWords(float available) {
		wordX.clear();
		wordWidths.clear();
		wordLines.clear();
		lineWidths.clear();
		float x = 0;
		int line = 0;
		float widest = 0;
		for (String word : words) {
			float width = textPaint.measureText(word);
			if (x > 0 && x + width > available) {
				lineWidths.add(x - wordGap);
				line++;
				x = 0;
			}
			wordX.add(x);
			wordWidths.add(width);
			wordLines.add(line);
			x += width + wordGap;
			widest = Math.max(widest, x - wordGap);
		}
		if (!words.isEmpty()) {
			lineWidths.add(x - wordGap);
		}
		return widest;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		float available = Float.MAX_VALUE;
		if (maxWidth > 0) {
			available = maxWidth - horizontalPadding;
		}
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			available = Math.min(available, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
		}
		float widest = layoutWords(Math.max(0, available));
		int lines = lineWidths.size();
		float height = lines * lineHeight() + Math.max(0, lines - 1) * lineGap;
		int width = (int) Math.ceil(widest) + horizontalPadding;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	private float lineLeft(int line) {
		float left = getPaddingLeft();
		if (centerLines) {
			float room = getWidth() - getPaddingLeft() - getPaddingRight() - lineWidths.get(line);
			left += Math.max(0, room / 2);
		}
		return left;
	}

	private float lineTop(int line) {
		return getPaddingTop() + line * (lineHeight() + lineGap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (wordX.size() != words.size()) {
			return;
		}
		// Some renderers report no metrics; the text then sits on 80% of its size.
		float ascent = Math.min(textPaint.getFontMetrics().ascent, -0.8f * textPaint.getTextSize());
		for (int i = 0; i < words.size(); i++) {
			int line = wordLines.get(i);
			float left = lineLeft(line) + wordX.get(i);
			float baseline = lineTop(line) - ascent;
			textPaint.setColor(wordColors.get(i));
			canvas.drawText(words.get(i), left, baseline, textPaint);
			if (i == focusedWord) {
				float y = baseline + textPaint.getFontMetrics().descent / 2 + underlinePaint.getStrokeWidth();
				canvas.drawLine(left, y, left + wordWidths.get(i), y, underlinePaint);
			}
		}
	}

	/** Index of the word under the point, or -1. */
	private int wordAt(float x, float y) {
		if (wordX.size() != words.size()) {
			return -1;
		}
		for (int i = 0; i < words.size(); i++) {
			int line = wordLines.get(i);
			float left = lineLeft(line) + wordX.get(i);
			float top = lineTop(line);
			if (x >= left && x <= left + wordWidths.get(i) && y >= top && y <= top + lineHeight() + lineGap) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			return wordAt(event.getX(), event.getY()) >= 0;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			int index = wordAt(event.getX(), event.getY());
			if (index >= 0) {
				focusedWord = index;
				invalidate();
				if (textClicker != null) {
					textClicker.onResult(stripPunctuation(words.get(index)));
				}
			}
			return true;
		}
		return true;
	}
}
