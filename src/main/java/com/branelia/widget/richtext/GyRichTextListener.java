package com.branelia.widget.richtext;

import android.view.View;

/**
 * Told when a piece of rich text is tapped.
 */
public interface GyRichTextListener {
	/**
	 * @param v the view showing the text
	 * @param data the tapped piece's text, or "null" when it has none
	 */
	void onClick(View v, String data);
}
