/*
 * Holds the views of one story row and fills them from an HDStoryModel. injectViews must run on
 * the inflated row before bind, since each annotated field stays null until Injector.inject
 * assigns it by its resource id. bind sets each visibility it touches in both branches, so a
 * recycled row keeps no visibility from the story it showed before. When a story is flagged to
 * show its unlock, bind plays the animation once, clears the flag and schedules a list refresh
 * that redraws the row.
 */
package com.branelia.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.model.HDStoryModel;
import com.branelia.util.TimeTextUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class StoryDetailItemHolder {
    @ResId(R.id.storylist_item_cover) ImageView cover;// 封面logo
    @ResId(R.id.storylist_item_cover_new) ImageView coverNew;
    @ResId(R.id.storylist_item_title) TextView title;
    @ResId(R.id.storylist_item_hotcounts) TextView hotCounts;
    @ResId(R.id.storylist_item_time) TextView time;
    @ResId(R.id.storylist_item_duration) TextView duration;
    @ResId(R.id.storylist_item_medal) ImageView medal;
    @ResId(R.id.storylist_item_medal_new) ImageView medalNew;
    @ResId(R.id.storylist_item_gbnum) TextView gbNum;
    @ResId(R.id.storylist_item_state) TextView state;
    @ResId(R.id.storylist_item_lock_layout) View lockLayout;
    @ResId(R.id.storylist_item_lock) ImageView lockIcon;
    @ResId(R.id.storylist_item_leston_music)
    LinearLayout lestonMusic;

    @ResId(R.id.storylist_item_lock_1)
    public ImageView lockIconExtra;
    @ResId(R.id.storylist_item_gbnum_layout)
    public LinearLayout gbNumLayout;
    @ResId(R.id.storylist_item_bg)
    View itemBg;

    /**
     * Gives bind the adapter's context for resources, and lets the delayed refresh call
     * notifyDataSetChanged on it.
     */
    final StoryDetailAdapter adapter;

    public StoryDetailItemHolder(StoryDetailAdapter adapter) {
        this.adapter = adapter;
    }

    void injectViews(View view) {
        Injector.inject(this, view);
    }

    void bind(HDStoryModel item) {
        title.setText(item.title);
        // Concatenation with a String makes setText show the count as text.
        hotCounts.setText("" + item.hotNum);

        // A zero duration hides both labels with INVISIBLE, which keeps their space in the layout,
        // rather than GONE.
        if (item.duration == 0) {
            time.setVisibility(View.INVISIBLE);
            duration.setVisibility(View.INVISIBLE);
        } else {
            time.setVisibility(View.VISIBLE);
            duration.setVisibility(View.VISIBLE);
            duration.setText(TimeTextUtils.formatDuration(item.duration));
        }
        if (item.mp3Url != null && item.mp3Url.length() > 0) {
            lestonMusic.setVisibility(View.VISIBLE);
        } else {
            lestonMusic.setVisibility(View.GONE);
        }
        // picsize 1 selects the alternate cover and medal pair and hides the regular one. Any
        // other value, including 0, uses the regular pair and hides the alternate one, so only one
        // set is ever visible.
        if (item.picsize == 1) {
            cover.setVisibility(View.GONE);
            medal.setVisibility(View.GONE);

            medalNew.setVisibility(View.VISIBLE);
            coverNew.setVisibility(View.VISIBLE);
            ImageProxy.displayCover(coverNew, item.coverPath);

            // 勋章等级: 1.金色 | 2.银色 | 3.铜色
            if (item.finishStatus == 1 || item.finishNum > 0 && item.finishNum == item.totalNum) {
                if (item.medal == 1) {
                    medalNew.setImageResource(R.drawable.story_gold_medal);
                } else if (item.medal == 2) {
                    medalNew.setImageResource(R.drawable.story_silver_medal);
                } else if (item.medal == 3) {
                    medalNew.setImageResource(R.drawable.story_copper_medal);
                } else {
                    // A medal code outside 1 to 3, or an unfinished story, hides the medal even
                    // though the pair was just made visible.
                    medalNew.setVisibility(View.GONE);
                }
            } else {
                medalNew.setVisibility(View.GONE);
            }
        } else {
            cover.setVisibility(View.VISIBLE);
            medal.setVisibility(View.VISIBLE);

            medalNew.setVisibility(View.GONE);
            coverNew.setVisibility(View.GONE);
            ImageProxy.displayCover(cover, item.coverPath);

            // 勋章等级: 1.金色 | 2.银色 | 3.铜色
            if (item.finishStatus == 1 || item.finishNum > 0 && item.finishNum == item.totalNum) {
                if (item.medal == 1) {
                    medal.setImageResource(R.drawable.story_gold_medal);
                } else if (item.medal == 2) {
                    medal.setImageResource(R.drawable.story_silver_medal);
                } else if (item.medal == 3) {
                    medal.setImageResource(R.drawable.story_copper_medal);
                } else {
                    medal.setVisibility(View.GONE);
                }
            } else {
                medal.setVisibility(View.GONE);
            }
        }
        // A signed-in user with a VIP level above 0 never sees a price or the extra lock icon.
        // Otherwise both appear only for stories whose money is above 0, with gbNum showing that
        // amount.
        if (AppParams.getInstance().getCurrentUser() != null
                && AppParams.getInstance().getCurrentUser().getVipLevel() > 0) {//升级成vip
            gbNumLayout.setVisibility(View.GONE);
            lockIconExtra.setVisibility(View.GONE);
        } else if (item.money <= 0) {
            gbNumLayout.setVisibility(View.GONE);
            lockIconExtra.setVisibility(View.GONE);
        } else {
            gbNumLayout.setVisibility(View.VISIBLE);
            lockIconExtra.setVisibility(View.VISIBLE);
            gbNum.setText(String.valueOf(item.money));
        }
        // Text color, background and compound drawables are set on every bind, overriding whatever
        // a recycled row held.
        state.setTextColor(adapter.context.getResources().getColor(R.color.white));

        if (item.finishStatus == 1 || item.finishNum > 0 && item.finishNum == item.totalNum) {
            state.setText(R.string.notify_complete);
            state.setBackgroundResource(R.drawable.story_state);
        } else {
            // An unfinished story shows its progress as finishNum/totalNum, for example 2/5.
            state.setText(item.finishNum + "/" + item.totalNum);
            state.setBackgroundResource(R.drawable.story_state);
        }
        state.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // The lock shows only when isCharpter and storyMediaLocked are both 1.
        if (item.isCharpter == 1 && item.storyMediaLocked == 1) {// 未解锁
            lockLayout.setVisibility(View.VISIBLE);
            lockIcon.setImageResource(R.drawable.storylist_locked);
        } else {// 已解锁
            lockLayout.setVisibility(View.GONE);
        }
        if (item.showUnlockAnimation == 1) {
            // The flag is cleared on the model first, so the animation plays once. The later
            // rebind from the refresh then takes the branch above and hides the lock if the story
            // is no longer locked.
            item.showUnlockAnimation = 0;
            // 显示解锁动画
            lockLayout.setVisibility(View.VISIBLE);
            lockIcon.setImageResource(R.drawable.ani_unlock_medal);
            // The cast assumes ani_unlock_medal yields an AnimationDrawable; the null check only
            // covers a missing drawable.
            AnimationDrawable ad = (AnimationDrawable) lockIcon.getDrawable();
            if (ad != null) {
                ad.start();
            }
            // 延迟刷新解锁效果
            BraneliaApp.getHandler().postDelayed(new UnlockRefreshRunnable(this), 2000l);
        }
    }
}
