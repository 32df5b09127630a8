/*
 * Holds the views of one caption row and the caption last bound to it, so CaptionsScrollListener
 * can read a row's start time from the row's tag.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.TextView;

import com.branelia.network.model.MooerCaptionModel;

/**
 *  歌词视图对应的ViewHolder
 */
class CaptionViewHolder {
	//顶部占位空白视图
	View topSpace;
	//歌词整体布局区
	View captionLayout;
	//歌词对应的英文标题
	TextView englishTitle;
	//歌词对应的中文标题
	TextView chineseTitle;
	//歌词对应的实体
	MooerCaptionModel caption;
	
	final MooreSongCaptionsFragment captionsFragment;
	CaptionViewHolder(MooreSongCaptionsFragment captionsFragment) {
		this.captionsFragment = captionsFragment;
	}
}
