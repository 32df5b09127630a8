/*
 * Fills a horizontal strip of cards in one of two modes set by type: 2 shows the lessons of one
 * homework day, and any other value shows study records. It extends BaseEffectAdapter,
 * implementing getItemView and calling bindClickEffect with each card's cover. Views are cached in
 * a ViewHolderCover or a ViewHolderCoverExtended, one kind per mode. In study-record mode each
 * card wires praise, comment and either PK or share listeners, which write back into the record
 * model and this adapter. ViewRecordClickListener sets the static lastSceneId and lastLessonLogId
 * when comments open from a user or teacher space.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.fragment.HDStudyrecordFragment;
import com.branelia.hd.HDStudyRecordsActivity;
import com.branelia.network.model.HDHomeworkListModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDStudyRecordListModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.util.ColorFilterUtil;
import com.branelia.util.TimeTextUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

public class StudyRecordAdapter extends BaseEffectAdapter {
    /**
     * Read only when type is 2, and studyRecords only for other types, so only the model for the
     * chosen mode has to be present.
     */
    private HDHomeworkListModel homeworks;
    private HDStudyRecordListModel studyRecords;
    Context context;
    private int type;
    public static long lastSceneId;
    public static long lastLessonLogId;

    public StudyRecordAdapter(Context context, int type,
                              HDHomeworkListModel homeworks,
                              HDStudyRecordListModel studyRecords) {
        this.context = context;
        this.type = type;
        this.homeworks = homeworks;
        this.studyRecords = studyRecords;
    }

    @Override
    public int getCount() {
        // Type 2 counts the homework day's lessons; any other type counts study records.
        return type == 2 ? homeworks.hdHomeworkModels.size() : studyRecords.hdStudyRecordModels
                .size();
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
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // The two modes inflate different layouts, and the mode is fixed for the adapter's life,
        // so a recycled view always carries the holder type that the cast below expects.
        if (type == 2) {
            ViewHolderCover holder = null;
            if (convertView == null) {
                holder = new ViewHolderCover(this);
                convertView = LayoutInflaterUtils.inflate(context,
                        R.layout.hd_item_homework_to_lesson, null);
                holder.thumb = (ImageView) convertView.findViewById(R.id.cover);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                // Holder field names do not match the views: subtitle holds the score view, count
                // holds the lesson title and price holds the finish time.
                holder.subtitle = (TextView) convertView
                        .findViewById(R.id.score);
                holder.count = (TextView) convertView
                        .findViewById(R.id.lessontitle);
                holder.price = (TextView) convertView
                        .findViewById(R.id.finishtime);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolderCover) convertView.getTag();
            }

            bindHomeworkItem(holder, position);
            bindClickEffect(convertView, position, holder.thumb, true);

            return convertView;
        } else {
            ViewHolderCoverExtended holder = null;
            if (convertView == null) {
                holder = new ViewHolderCoverExtended(this);
                convertView = LayoutInflaterUtils.inflate(context,
                        R.layout.hd_item_hor_studyrecord, null);
                holder.thumb = (ImageView) convertView.findViewById(R.id.cover);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.subtitle = (TextView) convertView
                        .findViewById(R.id.score);
                // Here count holds the completion time, price the praise count, icon1 the comment
                // button, icon2 the unread hint dot and icon3 the homework, PK or share button.
                holder.count = (TextView) convertView
                        .findViewById(R.id.complete_time);
                holder.price = (TextView) convertView
                        .findViewById(R.id.support_tv);
                holder.icon1 = (ImageView) convertView
                        .findViewById(R.id.comment);
                holder.icon2 = (ImageView) convertView
                        .findViewById(R.id.comment_hint_dot);
                holder.icon3 = (ImageView) convertView
                        .findViewById(R.id.homework);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolderCoverExtended) convertView.getTag();
            }

            bindStudyRecordItem(holder, position);
            bindClickEffect(convertView, position, holder.thumb, true);

        }
        return convertView;
    }

    private void bindHomeworkItem(ViewHolderCover holder, int position) {

        HDLessonInfoModel item = homeworks.hdHomeworkModels.get(position);

        ImageProxy.displayCover(holder.thumb, item.coverPath);
        holder.title.setText(item.sceneTitle);
        // finishStatus 1 shows the score, homework title and finish time; any other status shows
        // the title in the score slot and hides the other two views.
        if (item.finishStatus == 1) {
            // score
            String scoreStr = item.score + "";
            // Whole scores drop the trailing .0: a score whose text is 85.0 shows as 85, while
            // 85.5 stays as it is, each followed by the score suffix string.
            if (scoreStr.endsWith(".0")) {
                holder.subtitle.setText(scoreStr.replace(".0", "")
                        + context.getResources().getString(R.string.score));
            } else {
                holder.subtitle.setText(item.score
                        + context.getResources().getString(R.string.score));
            }

            // homeworkContent
            holder.count.setVisibility(View.VISIBLE);
            // The visibility calls just before this matter for recycled cards, which may come from
            // an unfinished lesson whose views were hidden.
            holder.count.setText(item.title);

            // finishtime
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(context.getResources().getString(
                    R.string.complete_time)
                    + TimeTextUtils.formatTimeOfDay(item.finishTime));
        } else {
            // intro
            holder.subtitle.setText(item.title);
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
            holder.count.setVisibility(View.INVISIBLE);

            // finishtime
            holder.price.setVisibility(View.INVISIBLE);
        }
    }

    private void bindStudyRecordItem(ViewHolderCoverExtended holder,
                                     int position) {

        HDStudyRecordModel item = studyRecords.hdStudyRecordModels
                .get(position);

        ImageProxy.displayCover(holder.thumb, item.coverPath);
        // A brightness of -30 is applied to the cover through ColorFilterUtil on every bind.
        ColorFilterUtil.setBrightness(holder.thumb, -30);
        // The title reads as sceneTitle followed by the record title in parentheses.
        holder.title.setText(item.sceneTitle + "(" + item.title + ")");
        holder.subtitle.setText(item.score
                + context.getResources().getString(R.string.score));
        holder.count.setText(context.getResources().getString(
                R.string.complete_time_)
                + TimeTextUtils.formatTimeOfDay(item.finishTime));
        // The hint dot shows only when the record is marked looked and the fragment's static
        // studyRecordId equals the current user's id. ViewRecordClickListener clears looked, so
        // the dot stays hidden on later binds.
        holder.icon2
                .setVisibility((item.looked == 1 && HDStudyrecordFragment.studyRecordId == AppParams
                        .getInstance().getCurrentUserId()) ? View.VISIBLE : View.GONE);

        // A zero praise count shows as empty text rather than 0.
        holder.price
                .setText(item.praiseCount == 0 ? "" : item.praiseCount + "");
        // Listeners are rebuilt on each bind, so a recycled card acts on the record it now shows.
        holder.price.setOnClickListener(new PraiseClickListener(this, item));
        holder.icon1.setOnClickListener(new ViewRecordClickListener(this,
                item, holder));
        // The PK button appears only inside HDStudyRecordsActivity, and only when its static
        // studyRecordId differs from the current user's id; in any other case the button shares.
        boolean flag1 = context instanceof HDStudyRecordsActivity;
        boolean flag = false;
        if (flag1) {
            HDStudyRecordsActivity studyRecordsActivity = (HDStudyRecordsActivity) this.context;
            flag = HDStudyRecordsActivity.studyRecordId != AppParams.getInstance()
                    .getCurrentUserId();

        }
        if (flag) {
            holder.icon3.setImageResource(R.drawable.study_record_pk);
            holder.icon3.setOnClickListener(new PkClickListener(this, item));
        } else {
            holder.icon3.setOnClickListener(new ShareClickListener(this, item));
        }
    }
}
