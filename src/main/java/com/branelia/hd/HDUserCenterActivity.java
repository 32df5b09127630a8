/*
 * Hosts a user profile page. start opens it only for a logged-in user, and onCreate chooses the
 * own-profile fragment when the target id equals the current user's id, otherwise the other-user
 * fragment. The same comparison picks the scene tag given to LessonCacheManager and the page key
 * reported to StatReporter; onDestroy clears the tag. A lesson comment panel can slide in from the
 * bottom, and isShowComment makes the back key close it first.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.fragment.HDCommentFragment;
import com.branelia.fragment.HDOtherCenterFragment;
import com.branelia.fragment.HDUserCenterFragment;
import com.branelia.manager.LessonCacheManager;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 个人中心页面
 */
public class HDUserCenterActivity extends BaseSocialActivity {

    @ResId(R.id.back_btn)
    private ImageView backBtn;
    
    /**
     * Read from "extra0", with -1 as the default when the extra is absent.
     */
    private long userId;
    private HDCommentFragment commentFragment;
    private boolean isShowComment = false;
    
    public static void start(Context context, long userId) {
        // If nobody is logged in, the call does nothing.
        if (AppParams.getInstance().isLoggedIn()) {
            Intent i = new Intent(context, HDUserCenterActivity.class);
            i.putExtra("extra0", userId);
            ViewEffectUtils.startActivityWithAnim(context, i, ScrollDirection.HORIZONTAL);
        }
    }

    private void initContent() {
        backBtn.setOnClickListener(new UserCenterBackListener(this));
        // If the container already holds a fragment, for example after the system recreates the
        // activity, no second one is added. The back listener is still attached again.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) return;
        Bundle arg = new Bundle();
        BaseFragment fragment;
        if (AppParams.getInstance().getCurrentUserId() == userId) {
            fragment = new HDUserCenterFragment();
        } else {
            fragment = new HDOtherCenterFragment();
            // Only the other-user fragment gets the id; the own profile gets an empty bundle.
            arg.putLong("extra0", userId);
        }
        fragment.setArguments(arg);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Removes the fragment made by the latest showComment. It uses commit rather than
     * commitAllowingStateLoss, so it throws if called after state has been saved.
     */
    public void hideComment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom);
        transaction.remove(commentFragment);
        transaction.commit();
        isShowComment = false;
    }

    public void showComment(long lessonId) {
        // Does nothing while the panel is open, so repeated taps build only one fragment.
        // Otherwise it creates a new comment fragment for lessonId with comment type 2 and
        // replaces whatever comment_content holds.
        if (!isShowComment) {
            commentFragment = null;
            commentFragment =new HDCommentFragment();
            Bundle arg = new Bundle();
            arg.putLong("extra0", lessonId);
            arg.putInt("commenttype", 2);
            commentFragment.setArguments(arg);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_in_from_bottom);
            fragmentTransaction.replace(R.id.comment_content, commentFragment);
            fragmentTransaction.commit();
            isShowComment = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (!isShowComment) {
            super.onBackPressed();
        } else {
            hideComment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_user_center);
        userId = getIntent().getLongExtra("extra0", -1);
        Injector.inject(this);
        initContent();
        // "home" marks the user's own profile and "ohome" someone else's.
        LessonCacheManager.getInstance().setSceneFrom(
                AppParams.getInstance().getCurrentUserId() == userId ? "home" : "ohome");
        setJhCurPageName((AppParams.getInstance().getCurrentUserId() == userId ? StatParams.homeKey : StatParams.otherHomeKey));
        StatReporter.getInstance().reportPageChange(this, getJhCurPageName(), ActivityStackManager.getInstance().getCurrentPageName());
    }

    @Override
    protected void onDestroy() {
        LessonCacheManager.getInstance().setSceneFrom(null);
        super.onDestroy();
    }
}
