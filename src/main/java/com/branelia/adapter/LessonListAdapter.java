/*
 * Lists lessons with their lock state and best score. getItemView reuses rows through
 * LessonItemHolder, and bindLesson merges the server lesson with its locally cached detail before
 * filling the row. bindClickEffect from the base class then adds the press effect. Callers fill
 * the live list from getLessons and notify the adapter.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.manager.HDVisitorCacheManger;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.util.SpeakScoreUtil;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class LessonListAdapter extends BaseEffectAdapter {

    private ArrayList<HDLessonInfoModel> lessons = new ArrayList<HDLessonInfoModel>();
    private Context context;
    /**
     * Owner of the lessons, used as the key for both the lesson cache and the visitor score cache.
     */
    private long userId;

    public LessonListAdapter(Context context, long userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void bindLesson(LessonItemHolder holder, int position) {
        HDLessonInfoModel lesson = null;
        // 加载本地最高分数
        lesson = LessonCacheManager.getInstance().loadLessonDetail(userId, lessons.get(position).lessonId);
        // 如果本地缓存中和当前数据都有分数,那么取较高的分数
        if (lesson!=null && lessons.get(position).score>lesson.score) {
        	lesson.score = lessons.get(position).score;
		}
        // 如果本地缓存没有数据,那么显示当前数据
        if (lesson == null)
            lesson = lessons.get(position);
        

        // For visitors who are not logged in, this overwrites whichever score was picked above,
        // writing onto the shown object, which may be the server entry itself.
        if(!AppParams.getInstance().isLoggedIn()){
        	float score = HDVisitorCacheManger.getInstance().getLessonScore(userId, lesson.lessonId);
        	lesson.score = score;
        }
        
        // 加载课程名称
        holder.title.setText(lesson.title);

        // 状态显示
        if (lesson.money>0){// 需要扣费
            holder.unlockBg.setBackgroundResource(R.drawable.lesson_lock);
            holder.money.setVisibility(View.VISIBLE);
            // 隐藏成绩
            holder.score.setVisibility(View.GONE);
            // 隐藏十朵小红花
            holder.tenflower.setVisibility(View.GONE);

        } else {// 不需要扣费
            // 隐藏游币
            holder.money.setVisibility(View.GONE);
            // 隐藏十朵小红花
            holder.tenflower.setVisibility(View.GONE);
            //未学完
            if(lesson.finishTime==null||lesson.finishTime.equals("")){
                holder.unlockBg.setBackgroundResource(R.drawable.lesson_unlock);
                holder.score.setVisibility(View.GONE);
            }else {
                holder.score.setVisibility(View.VISIBLE);
                holder.unlockBg.setBackgroundResource(R.drawable.lesson_had_learned);
                // A score of exactly 10 also shows the ten-flower icon. A zero score is written as
                // a literal 0 plus the score suffix, without going through the formatter.
                if (lesson.score != 0) {
                    if(lesson.score == 10){
                        holder.tenflower.setVisibility(View.VISIBLE);
                    }
                    holder.score.setText(SpeakScoreUtil.formatScore(lesson.score,1)+context.getResources().getString(R.string.score));
                } else {
                    holder.score.setText("0"+context.getResources().getString(R.string.score));
                }
            }
        }
    }

    @Override
    public View getItemView(int position,View convertView, ViewGroup parent) {
        final LessonItemHolder holder;

        if (convertView == null) {
            holder = new LessonItemHolder(this);
            convertView = LayoutInflaterUtils.inflate(context, R.layout.hd_item_storydetails, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.tenflower = (ImageView) convertView.findViewById(R.id.tenflower);
            holder.money = (ImageView) convertView.findViewById(R.id.money);
            holder.unlockBg = (ImageView) convertView.findViewById(R.id.unlockbg);
            convertView.setTag(holder);
        } else {
            holder = (LessonItemHolder) convertView.getTag();
        }

        bindLesson(holder, position);
        // The press effect from the base adapter is applied after the data is bound, with the lock
        // background view as its target.
        bindClickEffect(convertView, position, holder.unlockBg,false);

        return convertView;
    }

    public ArrayList<HDLessonInfoModel> getLessons() {
        return this.lessons;
    }
}
