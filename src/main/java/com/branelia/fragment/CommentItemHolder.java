/*
 * Holds the views of one tutor comment row and fills them from a comment model. The Injector finds
 * the views from their ResId annotations, so injectViews must run before bind. bind shows the
 * student's avatar and name, a five-star rating, the finish time and the comment text.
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

class CommentItemHolder {
    private HDTutorCommentModel comment;
    final HDTutorCommentFragment fragment;
    @ResId(value=R.id.avatar)
    ImageView avatarImage;
    @ResId(value=R.id.name)
    TextView nameText;
    @ResId(value=R.id.star1)
    ImageView star1;
    @ResId(value=R.id.tutor_comment_star2)
    ImageView star2;
    @ResId(value=R.id.tutor_comment_star3)
    ImageView star3;
    @ResId(value=R.id.tutor_comment_star4)
    ImageView star4;
    @ResId(value=R.id.tutor_comment_star5)
    ImageView star5;
    @ResId(value=R.id.time)
    TextView timeText;
    @ResId(value=R.id.content)
    TextView contentText;
    /**
     * The five star views in display order, filled by injectViews so bind can loop over them by
     * index.
     */
    private ImageView[] stars;

    CommentItemHolder(HDTutorCommentFragment fragment){
        super();
        this.fragment = fragment;
        this.stars = new ImageView[5];
    }

    void injectViews(View view){
        Injector.inject(this, view);
        // The copy must follow Injector.inject, or the array would hold null views.
        this.stars[0] = this.star1;
        this.stars[1] = this.star2;
        this.stars[2] = this.star3;
        this.stars[3] = this.star4;
        this.stars[4] = this.star5;
    }

    void bind(HDTutorCommentModel comment){
        this.comment = comment;
        int i;
        ImageProxy.displayAvatar(this.avatarImage, comment.student.photo);
        this.nameText.setText(comment.student.name);
        // Star i is solid when i is below comment.star: a value of 3 gives three solid and two
        // empty stars, 0 or less gives all empty, and 5 or more all solid.
        for(i = 0; i < this.stars.length; ++i) {
            this.stars[i].setImageResource(i < comment.star ? R.drawable.solid_star : R.drawable.empty_star);
        }

        this.timeText.setText(DateUtils.toDateTime(comment.finishTime));
        this.contentText.setText(comment.content);
    }
}
