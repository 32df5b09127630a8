package com.branelia.widget.face;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The faces (emoticons) of messages and comments. In text a face is its code, its name in square
 * brackets such as "[微笑]"; parseFaces shows each known code as its face picture, leaving the rest of
 * the text (and unknown codes) as it is. parseFace and replaceFaces are other names for parseFaces.
 * The pictures are placeholders: a round spot of the face's own colour.
 */
public class FaceManager {
	private static final String[] FACE_NAMES = {
		"微笑", "大笑", "难过", "大哭", "发怒", "惊讶", "害羞", "爱心"
	};
	private static final int[] FACE_COLORS = {
		0xFFFFC107, 0xFFFF9800, 0xFF2196F3, 0xFF3F51B5, 0xFFF44336, 0xFF9C27B0, 0xFFE91E63, 0xFFD81B60
	};
	/** Size of a face in text, in dp. */
	private static final int FACE_SIZE_DP = 20;
	private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceManager instance;

	public static synchronized FaceManager getInstance() {
		if (instance == null) {
			instance = new FaceManager();
		}
		return instance;
	}

	public int getFaceCount() {
		return FACE_NAMES.length;
	}

	public String getFaceName(int index) {
		return FACE_NAMES[index];
	}

	/** The text that stands for the face, e.g. "[微笑]". */
	public String getFaceCode(int index) {
		return "[" + FACE_NAMES[index] + "]";
	}

	/** Index of the face with this code, or -1. */
	public int indexOfCode(CharSequence code) {
		for (int i = 0; i < FACE_NAMES.length; i++) {
			if (getFaceCode(i).contentEquals(code)) {
				return i;
			}
		}
		return -1;
	}

	/** The face's picture, sizePx pixels square. */
	public Drawable getFaceDrawable(int index, int sizePx) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(FACE_COLORS[index]);
		drawable.setSize(sizePx, sizePx);
		drawable.setBounds(0, 0, sizePx, sizePx);
		return drawable;
	}

	/** The text with each known face code shown as its picture; null gives empty text. */
	public CharSequence parseFaces(String text) {
		SpannableString result = new SpannableString(text == null ? "" : text);
		int size = (int) (FACE_SIZE_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
		Matcher matcher = FACE_CODE.matcher(result);
		while (matcher.find()) {
			int index = indexOfCode(matcher.group());
			if (index >= 0) {
				result.setSpan(new ImageSpan(getFaceDrawable(index, size), ImageSpan.ALIGN_BOTTOM), matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	public CharSequence parseFace(String text) {
		return parseFaces(text);
	}

	public CharSequence replaceFaces(String text) {
		return parseFaces(text);
	}
}
