/*
 * Feeds a list of comment rows from one of two lists, chosen once by viewType: 1 binds scene
 * comments, 2 binds study-record comments, and any other value gives an empty list. getView
 * inflates a row only when no recycled view is given. It caches the row's child views in a
 * CommentPanelViewHolder stored as the view tag, then hands the holder to the binder for the
 * chosen list. Both binders fill the same widgets the same way; they differ only in the model
 * type, the text field shown and the avatar click listener attached.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDSceneCommentModel;
import com.branelia.network.model.HDStudyRecordCommentModel;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class CommentPanelAdapter extends BaseAdapter {

    /**
     * Read only when viewType is 1, and studyRecordComments only when it is 2, so only the list
     * for the chosen mode has to be present.
     */
    private ArrayList<HDSceneCommentModel> sceneComments;
    private ArrayList<HDStudyRecordCommentModel> studyRecordComments;
    Context context;
    /**
     * Fixed at construction; it selects both the row count and the binder used for every row.
     */
    private int viewType;

    public CommentPanelAdapter(Context context, int viewType,
                               ArrayList<HDSceneCommentModel> sceneComments,
                               ArrayList<HDStudyRecordCommentModel> studyRecordComments) {
        this.context = context;
        this.viewType = viewType;
        this.sceneComments = sceneComments;
        this.studyRecordComments = studyRecordComments;
    }

    @Override
    public int getCount() {
        // For viewType 2 with three study-record comments this returns 3, whatever sceneComments
        // holds.
        return viewType == 1 ? sceneComments.size() : viewType == 2 ? studyRecordComments.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the lists by position, so this gives null for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentPanelViewHolder holder = null;
        // A recycled view already carries its holder in the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            holder = new CommentPanelViewHolder(this);
            convertView = LayoutInflaterUtils.inflate(context,
                    R.layout.hd_fragment_comment_list_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.teacherFlag = (ImageView) convertView
                    .findViewById(R.id.avatar_teacher_flag);
            holder.starLayout = (LinearLayout) convertView
                    .findViewById(R.id.starlayout);

            convertView.setTag(holder);
        } else {
            holder = (CommentPanelViewHolder) convertView.getTag();
        }

        if (viewType == 1) {
            bindCommentItem(holder, position);
        } else if (viewType == 2) {
            bindCriticItem(holder, position);
        }

        return convertView;
    }

    private void bindCommentItem(CommentPanelViewHolder holder, int position) {
        HDSceneCommentModel item = sceneComments.get(position);
        // Authors with role above 1 get the teacher badge and no stars; other authors get stars
        // and no badge, so the two views always flip together.
        holder.teacherFlag
                .setVisibility(item.role > 1 ? View.VISIBLE : View.GONE);
        holder.starLayout
                .setVisibility(item.role > 1 ? View.GONE : View.VISIBLE);
        ImageProxy.displayAvatar(holder.avatar, item.photo);
        // A new listener is attached on each bind, so a recycled avatar opens the profile of the
        // row it now shows, not the one it was inflated for.
        holder.avatar.setOnClickListener(new SceneCommentAvatarClickListener(this, item));
        // Stars are rebuilt from scratch on each bind; without clearing, a recycled row would keep
        // the previous row's stars and grow longer.
        holder.starLayout.removeAllViews();
        int count = item.starNum;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) context.getResources()
                .getDimension(R.dimen.px_10),
                (int) context.getResources().getDimension(R.dimen.px_10));
        // Draws starNum solid stars, then pads to four with empty ones: starNum 3 gives three
        // solid and one empty. A starNum of 4 or more draws only solid stars, starNum of them.
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.solid_star);
            holder.starLayout.addView(image, p);
        }
        for (int i = 0; i < 4 - count; i++) {
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.empty_star);
            holder.starLayout.addView(image, p);
        }

        holder.name.setText(item.name);
        holder.time.setText(item.createTime);
        // The comment text is run through FaceManager's parseFaces before it is set, rather than
        // being set as plain text.
        holder.content.setText(FaceManager.getInstance().parseFaces(
                item.comment));

    }

    private void bindCriticItem(CommentPanelViewHolder holder, int position) {
        // Uses the same badge, star and text logic as bindCommentItem, but reads the study-record
        // model, shows its critic field and wires the study-record avatar listener.
        HDStudyRecordCommentModel item = studyRecordComments.get(position);
        holder.teacherFlag
                .setVisibility(item.role > 1 ? View.VISIBLE : View.GONE);
        holder.starLayout
                .setVisibility(item.role > 1 ? View.GONE : View.VISIBLE);
        ImageProxy.displayAvatar(holder.avatar, item.photo);
        holder.avatar.setOnClickListener(new StudyRecordCommentAvatarClickListener(this, item));
        holder.starLayout.removeAllViews();
        int count = item.starNum;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) context.getResources()
                .getDimension(R.dimen.px_10),
                (int) context.getResources().getDimension(R.dimen.px_10));
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.solid_star);
            holder.starLayout.addView(image, p);
        }
        for (int i = 0; i < 4 - count; i++) {
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.empty_star);
            holder.starLayout.addView(image, p);
        }

        holder.name.setText(item.name);
        holder.time.setText(item.createTime);
        holder.content.setText(FaceManager.getInstance().parseFaces(
                item.critic));

    }

}
