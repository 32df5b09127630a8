/*
 * Plain holder for one caption item: the HDCaptionModel plus its cover, title, favorite, time,
 * share and caption views, its playback controls (seek bar, play button, duration), its top and
 * bottom bars and its back and loading views. Every field is public and is assigned by whoever
 * builds the holder.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.network.model.HDCaptionModel;
import com.branelia.widget.HDCaptionTextView;

public class CaptionViewHolder {
	public HDCaptionModel caption;
	public ImageView coverView;
	public TextView titleView;
	public ImageView favoriteView;
	public TextView timeView;
	public View shareView;
	public HDCaptionTextView captionView;
	public LinearLayout controlsLayout;
	public TextView durationView;
	public SeekBar seekBar;
	public ImageView playView;
	public View topBar;
	public View bottomBar;
	public View backView;
	public View loadingView;
}
