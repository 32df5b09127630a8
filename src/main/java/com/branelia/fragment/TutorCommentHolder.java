/*
 * View holder for one tutor comment row: injectViews binds the annotated views and gathers the
 * five star images. bind then fills the avatar, name, star rating, finish time and text from a
 * comment.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorCommentModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class TutorCommentHolder {
	@ResId(R.id.avatar) ImageView avatarImage;
	@ResId(R.id.name) TextView nameText;
	@ResId(R.id.star1) ImageView star1Image;
	@ResId(R.id.tutor_comment_star2) ImageView star2Image;
	@ResId(R.id.tutor_comment_star3) ImageView star3Image;
	@ResId(R.id.tutor_comment_star4) ImageView star4Image;
	@ResId(R.id.tutor_comment_star5) ImageView star5Image;
	@ResId(R.id.time) TextView timeText;
	@ResId(R.id.content) TextView contentText;
	
	private ImageView[] starImages;
	private HDTutorCommentModel comment;
	final HDTutorTabRecordFragment fragment;
	
	TutorCommentHolder(HDTutorTabRecordFragment fragment) {
		this.fragment = fragment;
		starImages = new ImageView[5];
	}
	
	/**
	 * Must run before bind, because starImages holds only nulls until these assignments.
	 */
	void injectViews(View view) {
		Injector.inject(this, view);
		starImages[0] = star1Image;
		starImages[1] = star2Image;
		starImages[2] = star3Image;
		starImages[3] = star4Image;
		starImages[4] = star5Image;
	}
	
	void bind(HDTutorCommentModel comment) {
		this.comment = comment;
		ImageProxy.displayAvatar(avatarImage, comment.student.photo);
		nameText.setText(comment.student.name);
		for (int i = 0; i < starImages.length; i++) {
			// Stars below comment.star are solid and the rest are empty: a star of 3 gives three
			// solid and two empty, 0 or less gives all empty, and 5 or more gives all solid.
			starImages[i].setImageResource(i < comment.star ? R.drawable.solid_star : R.drawable.empty_star);
			starImages[i].setVisibility(View.VISIBLE);
		}
		timeText.setText(DateUtils.toDateTime(comment.finishTime));
		contentText.setText(comment.content);
	}
	
}
