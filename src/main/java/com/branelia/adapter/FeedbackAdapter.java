/*
 * Shows feedback entries, each with the user's comment and, when a reply exists, a reply block
 * with its own avatar. Callers fill the list returned by getFeedbacks and then refresh the
 * adapter. getView reuses recycled rows through a FeedbackViewHolder tag and binds each row from
 * the list by position. When an entry has no photo, the avatar falls back to a boy or girl
 * drawable picked from a stored preference.
 */
package com.branelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDFeedbackModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created empty and never replaced, so the reference handed out by getFeedbacks stays the same
     * one the adapter counts and reads.
     */
    private ArrayList<HDFeedbackModel> feedbacks = new ArrayList<HDFeedbackModel>();

    public FeedbackAdapter(Context context) {
        super();
        this.context = context;
    }

    public ArrayList<HDFeedbackModel> getFeedbacks() {
        return feedbacks;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FeedbackViewHolder holder = null;

        if (convertView == null) {
            holder = new FeedbackViewHolder(this);
            convertView = LayoutInflaterUtils.inflate(context,
                    R.layout.hd_item_feedback, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.commentavatar);
            holder.teacherFlag = (ImageView)convertView
                    .findViewById(R.id.avatar_teacher_flag);
            holder.commentContent = (TextView)convertView.findViewById(R.id.commentcontent);
            holder.replyLayout = (LinearLayout)convertView.findViewById(R.id.replylayout);
            holder.replyAvatar = (ImageView)convertView.findViewById(R.id.replyavatar);
            holder.replyContent = (TextView)convertView.findViewById(R.id.replycontent);

            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }

        bindFeedbackItem(holder, position);

        return convertView;
    }

    private void bindFeedbackItem(FeedbackViewHolder holder, int position) {

        HDFeedbackModel item = feedbacks.get(position);

        // Status 1 hides the reply block. Any other status shows it and binds the reply avatar and
        // text, which on a recycled row overwrite the previous reply.
        if(item.status == 1) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            ImageProxy.displayAvatar(holder.replyAvatar, item.sysphoto);
            holder.replyContent.setText(item.reply);
        }

        // Role above 1 shows the teacher badge; otherwise the badge is hidden, so a recycled row
        // never keeps a stale badge.
        holder.teacherFlag.setVisibility(item.role > 1 ? View.VISIBLE : View.GONE);

        if(!TextUtils.isEmpty(item.photo)) {
            ImageProxy.displayAvatar(holder.avatar, item.photo);
        } else {
            // The stored sex defaults to the boy string when unset, so only a stored value
            // different from that string picks the girl drawable.
            String str = SharedPreferencesUtils.getString("app_user_sex", context.getResources().getString(R.string.boy));
            int resId = R.drawable.homepage_stu_boy;
            if(!str.equals(context.getResources().getString(R.string.boy))) {
                resId = R.drawable.homepage_stu_girl;
            }
            holder.avatar.setImageResource(resId);
        }

        holder.commentContent.setText(item.comment);

    }
}
