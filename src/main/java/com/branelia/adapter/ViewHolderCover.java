/*
 * Caches a cover cell's thumbnail, subtitle, title, count and price views for StudyRecordAdapter.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 封面Cell模版
 */
public class ViewHolderCover {
	final StudyRecordAdapter adapter;
	public ViewHolderCover(StudyRecordAdapter adapter){
		this.adapter = adapter;
	}
	
    ImageView thumb;
    TextView subtitle;
    TextView title;
    TextView count;
    TextView price;
}
