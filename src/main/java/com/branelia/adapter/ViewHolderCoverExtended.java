/*
 * Caches an extended cover cell's views for StudyRecordAdapter: the same thumbnail and text fields
 * as ViewHolderCover, plus three icon images.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderCoverExtended {
	final StudyRecordAdapter adapter;
	public ViewHolderCoverExtended(StudyRecordAdapter adapter){
		this.adapter = adapter;
	}
	
    ImageView thumb;
    TextView subtitle;
    TextView title;
    TextView count;
    TextView price;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
}
