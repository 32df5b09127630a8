/*
 * Caches the score, avatar and name views of one ranking row; it is stored as the row view's tag.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RankViewHolder {
	TextView scoreView;
	ImageView avatar;
	TextView name;
	final LessonRankAdapter adapter;

	public RankViewHolder(LessonRankAdapter adapter) {
		this.adapter = adapter;
	}
}
