/*
 * Drives the current user's own space: a header with the avatar and an editable name, five tab
 * pages switched by FragmentTabController, and a bottom slot that shows either a comment fragment
 * or a half-window fragment. onCreate injects the views, reads the optional showTag extra,
 * registers a user-change observer, takes the user from AppParams and builds the tabs. onResume
 * asks for user info every time and reselects the current tab when needReload is set. Both bottom
 * fragments share the isShowComment flag, so back presses close the open one before reaching the
 * tab or the activity.
 */
package com.branelia.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.FragmentTabController;
import com.branelia.adapter.StudyRecordAdapter;
import com.branelia.core.UserChangeObserver;
import com.branelia.core.UserChangeSubject;
import com.branelia.fragment.GoodsFragment;
import com.branelia.fragment.HDCollectFragment;
import com.branelia.fragment.HDCommentFragment;
import com.branelia.fragment.HDHalfWindowsFragment;
import com.branelia.fragment.HDMyorderFragment;
import com.branelia.fragment.HDStudyrecordFragment;
import com.branelia.fragment.HDUserCenterFragment;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDUserModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class HDUserSpaceActivity extends BaseSocialActivity {

    @ResId(R.id.back2homepage_btn)
    private ImageView backBtn;

    /**
     * 头像
     */
    @ResId(R.id.avatar)
    private ImageView avatar;

    /**
     * 个人设置
     */
    @ResId(R.id.self)
    private ImageView selfTab;

    /**
     * 我的会员
     */
    @ResId(R.id.vip)
    private ImageView vipTab;

    /**
     * 我的收藏
     */
    @ResId(R.id.collect)
    private ImageView collectTab;

    /**
     * 学习记录
     */
    @ResId(R.id.studyrecord)
    private ImageView studyRecordTab;

    /**
     * 付挂币
     */
    @ResId(R.id.payguabi)
    private ImageView payGuabiTab;

    /**
     * 一对一辅导
     */
    @ResId(R.id.tutor)
    private ImageView tutorTab;

    @ResId(R.id.namelayout)
    private LinearLayout nameLayout;
    @ResId(R.id.modifyname)
    EditText modifyName;
    @ResId(R.id.myorder)
    private ImageView myOrderTab;

    /**
     * Built in initViews, starting at index 0, with pages, tab views and icon arrays all in the
     * same order.
     */
    FragmentTabController tabPager;

    HDUserModel userModel;
    /**
     * Holds the originalUrl last passed to updateAvatar, which is the value sent to
     * UserApi.updateAvatar.
     */
    private String targetUserId;

    /**
     * 个人中心，作业点赞评论使用
     */
    private HDCommentFragment commentFragment;
    private HDHalfWindowsFragment halfWindowFragment;
    @ResId(R.id.user_crown)
    private ImageView userCrown;
    /**
     * Index i of this list, of the page list and of both icon arrays all describe the same tab,
     * with five tabs in all.
     */
    private ArrayList<ImageView> tabViews = new ArrayList<ImageView>();
    private int[] selectedIcons = { R.drawable.userspace_self_selected, R.drawable.userspace_collect_selected,
            R.drawable.userspace_vip_selected,R.drawable.userspace_studyrecord_selected,
            R.drawable.userspace_myorder_selected };
    private int[] unselectedIcons = { R.drawable.userspace_self_unselected,R.drawable.userspace_collect_unselected,
            R.drawable.userspace_vip_unselected,R.drawable.userspace_studyrecord_unselected,
            R.drawable.userspace_myorder_unselected };
    /**
     * 是否显示评论的标志
     */
    private boolean isShowComment = false;
    /**
     * When set, the next onResume reselects the current tab and then clears the flag.
     */
    boolean needReload = false;
    /**
     * -1 means no tab was requested. onCreate acts only on 2, which selects the third tab.
     */
    private int showTag = -1;

    /**
     * Starts with request code 10013, so the calling activity gets a result callback. tag goes in
     * the "showTag" extra.
     */
    public static void start(Activity context, int tag) {
        Intent i = new Intent(context, HDUserSpaceActivity.class);
        i.putExtra("showTag", tag);
        ViewEffectUtils.startActivityForResultWithAnim(context, i, 10013, ScrollDirection.HORIZONTAL);
    }

    void updateGuabi(boolean isSelect) {
        if (isSelect) {
            payGuabiTab.setImageResource(R.drawable.pay_guabi_select);
        } else {
            payGuabiTab.setImageResource(R.drawable.pay_guabi);
        }
    }

    /**
     * Needs the injected fields and userModel, which is why onCreate assigns both first. The pay
     * and tutor tab images are hidden; the pay image still gets its click listener.
     */
    private void initViews() {
        refreshUserInfo();
        avatar.setOnClickListener(new UploadPhotoClickListener(this));
        backBtn.setOnClickListener(new UserSpaceBackListener(this));
        HDUserCenterFragment userCenterFragment = new HDUserCenterFragment();// 个人设置
        HDCollectFragment collectFragment = new HDCollectFragment();// 我的收藏
        GoodsFragment vipFragment = new GoodsFragment();// 我的会员
        HDStudyrecordFragment studyRecordFragment = new HDStudyrecordFragment();// 学习记录
        HDMyorderFragment myOrderFragment = new HDMyorderFragment();
        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        pages.add(userCenterFragment);
        pages.add(collectFragment);
        pages.add(vipFragment);
        pages.add(studyRecordFragment);
        pages.add(myOrderFragment);
        tabViews.add(selfTab);
        tabViews.add(collectTab);
        tabViews.add(vipTab);
        tabViews.add(studyRecordTab);
        tabViews.add(myOrderTab);
        tutorTab.setVisibility(View.GONE);
        tabPager = new FragmentTabController(this, pages, R.id.userspace_content, tabViews, 0, selectedIcons, unselectedIcons);
        tabPager.setOnTabChangeListener(new UserSpacePageChangeListener(this));
        payGuabiTab.setVisibility(View.GONE);
        payGuabiTab.setOnClickListener(new BuyCoinClickListener(this));
        nameLayout.setOnClickListener(new UserSpaceFocusClickListener(this));
        modifyName.setOnEditorActionListener(new UserSpaceNameEditorActionListener(this));
    }

    /**
     * 加载用户信息
     */
    final void refreshUserInfo() {
        if (userModel != null) {
            modifyName.setText(userModel.getName());
            ImageProxy.displayAvatar(avatar, userModel.photo);
            boolean isGirl = getString(R.string.girl).equals(userModel.sex);
            if (userModel.getVipLevel() == 0) {
                userCrown.setImageBitmap(null);
            } else {
                userCrown.setImageResource(isGirl ? R.drawable.homepage_crown_girl : R.drawable.homepage_crown_boy);
            }
        }
    }
    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Passes 0 as the first argument. The reply goes to UserSpaceInfoCallback, which is given
        // this activity.
        UserApi.getStuInfo(0, new UserSpaceInfoCallback(this));
    }
    /**
     * 显示评论
     */
    public void showCommentFragment() {
        // Ignored while either bottom fragment is open. The lesson id comes from the static
        // StudyRecordAdapter.lastLessonLogId, so that value must be set before this runs.
        if (!isShowComment) {
            isShowComment = true;
            commentFragment = null;
            commentFragment = new HDCommentFragment();
            Bundle arg = new Bundle();
            arg.putLong("extra0", StudyRecordAdapter.lastLessonLogId);
            arg.putInt("commenttype", 2);
            commentFragment.setArguments(arg);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_in_from_bottom);
            fragmentTransaction.replace(R.id.comment_content, commentFragment);
            fragmentTransaction.commit();
        }
    }
    /**
     *查看作业的半屏界面
     */
    public void showHalfWindow(String workJson) {
        // Shares isShowComment and the comment_content slot with the comment panel. workJson is
        // passed on unchanged under "extra0".
        if (!isShowComment) {
            isShowComment = true;
            halfWindowFragment = null;
            halfWindowFragment=new HDHalfWindowsFragment();
            Bundle arg = new Bundle();
            arg.putString("extra0", workJson);
            halfWindowFragment.setArguments(arg);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_in_from_bottom);
            fragmentTransaction.replace(R.id.comment_content, halfWindowFragment);
            fragmentTransaction.commit();
        }
    }
    /**
     * Needs both URLs. url is shown in the avatar view at once, before the server call, and
     * originalUrl is the value sent.
     */
    protected void updateAvatar(String url,String originalUrl) {
        if ((url == null) || (originalUrl == null)) {
            return;
        }
        ImageProxy.displayAvatar(avatar, url);
        targetUserId = originalUrl;
        UserApi.updateAvatar(targetUserId, new UserSpaceAvatarCallback(this));
    }

    /**
     * 隐藏评论
     */
    public void hideCommentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom);
        transaction.remove(commentFragment);
        transaction.commit();
        isShowComment = false;
    }
    /**
     * 隐藏半屏
     */
    public void hideHalfWindow() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom);
        transaction.remove(halfWindowFragment);
        transaction.commit();
        isShowComment = false;
    }
    @Override
    public void onBackPressed() {
        // With no bottom fragment open, the current tab gets the first chance. The activity
        // handles back itself only when there is no fragment, it is detached, it is not a
        // BaseFragment, or its onBackPressed returns false.
        if (!isShowComment) {
            Fragment currentFragment = tabPager.getCurrentFragment();
            if ((currentFragment == null) || (currentFragment.getActivity() == null) || !(currentFragment instanceof BaseFragment)
                    || !((BaseFragment) currentFragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            // Each panel fragment that is not null is removed, and its hide method clears the
            // shared flag.
            if (commentFragment != null) {
                hideCommentFragment();
            }
            if (halfWindowFragment != null) {
                hideHalfWindow();
            }
        }
    }
    /**
     * Registered in onCreate and removed in onDestroy on the same UserChangeSubject tag.
     */
    private UserChangeObserver userChangeListener = new UserSpaceUpdateListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_userspace);
        Injector.inject(this);
        Intent intent = getIntent();
        // getIntExtra is read only when the intent carries extras; otherwise showTag stays -1.
        if (intent.getExtras() != null) {
            showTag = intent.getIntExtra("showTag", -1);
        }
        UserChangeSubject.getTag().addObserver(userChangeListener);
        userModel = AppParams.getInstance().getCurrentUser();
        initViews();
        LessonCacheManager.getInstance().setSceneFrom("home");
        setJhCurPageName(StatParams.homeKey);
        StatReporter.getInstance().reportPageChange(this, getJhCurPageName(), ActivityStackManager.getInstance().getCurrentPageName());
        if (showTag == 2) {
            tabPager.selectTab(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserChangeSubject.getTag().removeObserver(userChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back key first pops the fragment back stack if it has entries, and consumes the event.
        // Only with an empty stack does the key reach the default handling, which leads to
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager(); // 得到compatibility librarys package的一个 FragmentManager
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            // Selecting the index already shown makes the controller select that page again.
            tabPager.selectTab(tabPager.getCurrentIndex());
            needReload = false;
        }
        // Runs on every resume, including the first one after onCreate.
        loadUserInfo();
    }

}
