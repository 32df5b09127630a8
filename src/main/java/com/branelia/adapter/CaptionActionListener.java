package com.branelia.adapter;

import android.widget.ImageView;

import com.branelia.network.model.HDCaptionModel;

/**
 * What CaptionListAdapter's rows ask of the screen that shows them.
 */
public interface CaptionActionListener {

	/** The row whose controls (tape, mic, stars) are shown. */
	int getSelectedPosition();

	/** The tape was tapped (or auto-listen is due): play the user's recording of the caption. */
	void onRecordClick(HDCaptionModel caption, ImageView item);

	/** The mic was tapped: start or stop speaking the caption. */
	void onPlayClick(HDCaptionModel caption, ImageView item);

	/** The recording ran past the caption's length. */
	void onCancel();

	/** A word of a caption was tapped. */
	void onTextResult(String word);
}
