/*
 * Home screen: it starts or reuses a user session, shows three stacked tabs whose wheels list
 * scene categories, displays the user's profile and coins, and hosts overlay fragments for the
 * frog event and for speech recognition. onCreate binds listeners, builds the tabs, registers song
 * and user observers and calls initSession, which either takes the tourist path or calls
 * loadHomeData. Network results arrive in the Main* callback classes, which hold this activity and
 * use its package-visible fields and methods. In tabLayout the last child is the focused tab, so
 * selecting a tab re-adds it at the end.
 */
package com.branelia.hd;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.core.UserChangeObserver;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.fragment.HDFrogEventFragment;
import com.branelia.fragment.RecognizeBaseFragment;
import com.branelia.network.api.SceneApi;
import com.branelia.network.api.TouristApi;
import com.branelia.network.api.TutorApi;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.model.SceneCategoryGroupModel;
import com.branelia.network.model.SceneCategoryModel;
import com.branelia.service.MooerService;
import com.branelia.service.MooerServiceException;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.DialogUtils;
import com.branelia.widget.scenewheelview.GySceneWheelView;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class MainActivity extends RecognizeSpeechActivity {
    /**
     * The view arrays below are sized from this field, which works because field initialisers run
     * in declaration order.
     */
    int tabCount = 3;
    String lastHostUrl;
    @ResId(R.id.container)
    View container;
    @ResId(R.id.tab_layout)
    ViewGroup tabLayout;

    @ResId(R.id.stories_layout)
    private RelativeLayout storiesLayout;
    @ResId(R.id.search_btn)
    private ImageView searchBtn;
    @ResId(R.id.user_avatar)
    private ImageView userAvatar;// 头像
    @ResId(R.id.user_crown)
    private ImageView userCrown;// 会员图标
    @ResId(R.id.user_name)
    private TextView userName;
    @ResId(R.id.user_coin)
    private TextView userCoin;
    @ResId(R.id.showid)
    private TextView showId;
    @ResId(R.id.frog_blink_btn)
    ImageView frogBlinkBtn;// 眨眼动画
    @ResId(R.id.frog_event_notify)
    ImageView frogEventNotify;
    @ResId(R.id.fragment_layout)
    private View fragmentLayout;
    @ResId(R.id.recognize_layout)
    private View recognizeLayout;

    @ResId(R.id.tutornewmsg)
    ImageView tutorNewMsg;
    @ResId(R.id.studentnewmsg)
    ImageView studentNewMsg;
    @ResId(R.id.mainbtnlayout)
    LinearLayout mainBtnLayout;
    @ResId(R.id.foldbtn)
    ImageView foldBtn;
    @ResId(R.id.listenmodebtn)
    ImageView listenModeBtn;
    @ResId(R.id.tuangoubtn)
    ImageView tuangouBtn;
    @ResId(R.id.settingsbtn)
    private ImageView settingsBtn;
    @ResId(R.id.tutorbtn)
    private ImageView tutorBtn;
    @ResId(R.id.rankbtn)
    private ImageView rankBtn;
    @ResId(R.id.communitybtn)
    private ImageView communityBtn;
    @ResId(R.id.errorbtn)
    private ImageView errorBtn;
    @ResId(R.id.rewardbtn)
    private ImageView rewardBtn;

    boolean needsRefresh = true;
    ArrayList<SceneCategoryGroupModel> categoryGroups = new ArrayList<>();
    /**
     * When true, the next onResume reloads home data without the loading indicator. Both
     * initSession and onResume reset it to false.
     */
    boolean needReload = false;
    /**
     * Kept as fields so that onDestroy can remove the same observer instances that onCreate
     * registered.
     */
    private SongObserver sessionListener = new MainSongChangeListener(this);
    private UserChangeObserver userInfoListener = new MainUserChangeListener(this);
    /**
     * Index of the focused tab. initTabs sets it to the last index because the tab added last is
     * drawn on top.
     */
    int currentTab = 0;
    /**
     * These arrays are indexed by tab index, not by position in tabLayout. addTabView overwrites
     * an index's entries whenever that tab is re-inflated.
     */
    View[] tabViews = new View[tabCount];
    private GySceneWheelView[] tabWheelViews = new GySceneWheelView[tabCount];
    private ImageView[] tabButtons = new ImageView[tabCount];
    /**
     * Makes animateTabIn return early while true. This class only ever sets it to true.
     */
    boolean isAnimating = false;
    /**
     * Stops fetchUserProfile from starting a second tourist login. This class only ever sets it to
     * true.
     */
    boolean isFetchingUser = false;
    /**
     * Two-step exit: the first back press sets this flag and shows a toast, and any touch clears
     * it. Only a second back press with no touch in between reaches the default back handling.
     */
    private boolean exitPending = false;

    RecognizeBaseFragment recognizeFragment = null;

    // 当前是否显示语音识别界面
    private boolean recognizeShowing = false;


    /**
     * Sets tab i's icon for the focused or unfocused state. Nothing happens until the button
     * exists and categoryGroups has an entry for i. From version code 40 it uses the group's
     * cached bitmaps, or loads the server cover when the bitmap is absent. Older versions use
     * bundled drawables, and any index above 1 gets the picture-book set.
     */
    private void updateTabIcon(int i, boolean focused) {
        if (tabButtons[i] != null) {
            if (categoryGroups.size() <= i) {
                return;
            }

            SceneCategoryGroupModel g = categoryGroups.get(i);
            if (AppEnvironment.VERSION_CODE >= 40) {
                if (focused && g.focusCoverImg != null) {
                    tabButtons[i].setImageBitmap(g.focusCoverImg);
                } else if (!focused && g.coverImg != null) {
                    tabButtons[i].setImageBitmap(g.coverImg);
                } else {
                    ImageProxy.displayImage(tabButtons[i], focused ? g.focusCover : g.cover, 0);
                    ImageProxy.loadImage(focused ? g.cover : g.focusCover, tabButtons[i]);
                }
            } else if (tabButtons[i] != null) {
                if (i == 0) {
                    tabButtons[i].setImageResource(focused ? R.drawable.homepage_explore_selected : R.drawable.homepage_explore_unselected);
                } else if (i == 1) {
                    tabButtons[i].setImageResource(focused ? R.drawable.homepage_choiceness_selected : R.drawable.homepage_choiceness_unselected);
                } else {
                    tabButtons[i].setImageResource(focused ? R.drawable.homepage_picturebook_selected : R.drawable.homepage_picturebook_unselected);
                }
            }
        }
    }

    /**
     * The group name is used as the list title. It becomes an empty string when groups have not
     * loaded yet or currentTab lies beyond them.
     */
    void openStoryList(SceneCategoryModel category) {
        String tabTitle = "";
        if (currentTab < categoryGroups.size()) {
            tabTitle = categoryGroups.get(currentTab).name;
        }
        HDStoryListActivity.start(this, category.sortId, tabTitle, category.title);
    }

    /**
     * Inflates a tab item, appends it as the last child of tabLayout and stores its view, wheel
     * and button at index i. The button's top margin depends on the index: px_300 for index 0,
     * px_175 for index 1 and px_52_5 for any other index. The icon is focused only when this view
     * brings the child count up to tabCount.
     */
    private void addTabView(int i) {
        View tabView = LayoutInflaterUtils.inflate(this, R.layout.activity_main_tab_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) getResources().getDimension(R.dimen.px_72_5);
        tabLayout.addView(tabView, lp);
        tabViews[i] = tabView;
        tabWheelViews[i] = (GySceneWheelView) tabView.findViewById(R.id.tab_item_wheelview);
        tabButtons[i] = (ImageView) tabView.findViewById(R.id.tab_item_btn);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tabButtons[i].getLayoutParams();

        if (i == 0) {
            lp2.topMargin = (int) getResources().getDimension(R.dimen.px_300);
        } else if (i == 1) {
            lp2.topMargin = (int) getResources().getDimension(R.dimen.px_175);
        } else {
            lp2.topMargin = (int) getResources().getDimension(R.dimen.px_52_5);
        }

        // 所有 tab 都已加入时，最后加入的 tab 显示为选中状态
        updateTabIcon(i, tabLayout.getChildCount() == tabButtons.length);
        tabButtons[i].setLayoutParams(lp2);
        tabButtons[i].setOnClickListener(new MainTabClickListener(this, i));
    }

    /**
     * With animate set, the change goes through animateTabIn, which ignores the current tab and
     * any request made while an animation runs. Without it, selectTab rebuilds the tab
     * immediately.
     */
    final void switchTab(int index, boolean animate) {
        if (animate) {
            animateTabIn(index);
        } else {
            selectTab(index);
        }
    }

    /**
     * Binds each group's categories to the wheel at the same index, so categoryGroups must not
     * hold more than tabCount entries. Groups that are null or have no categories are skipped, and
     * so are indexes whose wheel has not been created.
     */
    void bindTabWheels(ArrayList<SceneCategoryGroupModel> categoryGroups) {
        if (categoryGroups != null) {
            for (int i = categoryGroups.size() - 1; i >= 0; i--) {
                SceneCategoryGroupModel g = categoryGroups.get(i);
                if (g != null && g.categories != null) {
                    if (g.categories.size() > 0 && tabWheelViews[i] != null) {
                        tabWheelViews[i].setData(g.categories);
                        tabWheelViews[i].setOnItemClickListener(new MainCategorySelectListener(this));
                    }
                }
            }
        }
    }

    /**
     * Without a current user this only starts a tourist login, and showLoading is not applied on
     * that path. Otherwise the stored class level is sent plus one, so a stored 0 is sent as level
     * 1, and coins are refreshed as well.
     */
    void loadHomeData(boolean showLoading) {
        if (AppParams.getInstance().getCurrentUser() == null) {
            fetchUserProfile();
        } else {
            showLoading(showLoading);
            int initClassLevel = SharedPreferencesUtils.getInt("app_user_class_level", 0) + 1;
            SceneApi.getCourseHomepage(initClassLevel, new MainSceneCategoryCallback(this));
            refreshCoinInfo();
        }
    }

    /**
     * Moves tab index to the end of tabLayout so it is drawn on top. The old view is removed and
     * every icon is reset to unfocused. addTabView then inflates a new view, whose icon becomes
     * focused because the child count reaches tabCount again. layoutTabs and bindTabWheels
     * re-apply margins and data to the new view.
     */
    void selectTab(int index) {
        View tabView = tabViews[index];
        tabWheelViews[index].setVisibility(View.VISIBLE);
        currentTab = index;

        tabLayout.removeView(tabView);
        resetTabIcons();
        addTabView(index);
        layoutTabs();
        bindTabWheels(categoryGroups);

    }

    /**
     * Slides the chosen tab up over 300 ms. MainTabAnimationListener is given the index, the view
     * and aniBack, and aniBack runs from the same offset back to 0 with MainAnimationEndListener
     * attached.
     */
    private void animateTabIn(int index) {
        if (isAnimating || index == currentTab) {
            return;
        }
        isAnimating = true;

        View tabView = tabViews[index];
        tabWheelViews[index].setVisibility(View.VISIBLE);

        // The upward offset is the tab's height plus px_125. For example, a 400 px tab with px_125
        // resolving to 125 px moves to -525.
        int topMargin = 0 - tabView.getHeight() - (int) getResources().getDimension(R.dimen.px_125);
        TranslateAnimation ani = new TranslateAnimation(0, 0, 0, topMargin);
        ani.setDuration(300);
        TranslateAnimation aniBack = new TranslateAnimation(0, 0, topMargin, 0);
        aniBack.setDuration(300);
        ani.setAnimationListener(new MainTabAnimationListener(this, index, tabView, aniBack));
        aniBack.setAnimationListener(new MainAnimationEndListener(this));
        tabView.startAnimation(ani);
    }

    /**
     * Runs from onCreate and onNewIntent. When the stored host URL differs from the configured
     * server and a URL was stored before, the backup user is cleared and switched to, and cached
     * groups are dropped. On the first run, with nothing stored, the URL is only saved.
     */
    private void initSession() {
        String lastHostUrl = SharedPreferencesUtils.getString("hostUrl", null);
        if (!AppConfig.SERVER_URL.equals(lastHostUrl)) {
            if (!TextUtils.isEmpty(lastHostUrl)) {
                // 切换过服务器, 清除旧的账号
                AppParams.getInstance().setBackupUser(null);
                AppParams.getInstance().switchToBackupUser();
                categoryGroups.clear();
            }
            SharedPreferencesUtils.putString("hostUrl", AppConfig.SERVER_URL);
        }

        needReload = false;
        // 未登录且没有保存过性别时，保存默认参数
        if (AppParams.getInstance().isLoggedIn() == false && SharedPreferencesUtils.getString("app_user_sex", null) == null) {
            saveDefaultUserInfo();
            fetchStartupConfig();
        } else {
            loadHomeData(true);
        }

        UploadTaskManager.getInstance().resumeUpload();
    }

    /**
     * Once these values are stored, the sex check in initSession fails on later calls, so those
     * calls take the loadHomeData branch.
     */
    private void saveDefaultUserInfo() {
        SharedPreferencesUtils.putString("app_user_sex", getString(R.string.girl));
        SharedPreferencesUtils.putInt("app_user_class_level", 0);
    }

    /**
     * Wires every home button, starts the frog blink loop, tilts the story area and fills the user
     * header. The group-buy and feedback buttons are hidden but still receive listeners.
     */
    private void bindListeners() {
        searchBtn.setOnClickListener(new MainSearchClickListener(this));
        userAvatar.setOnClickListener(new MainUserSpaceClickListener(this));
        startFrogBlink();
        frogBlinkBtn.setOnClickListener(new MainRefreshClickListener(this));
        frogEventNotify.setOnClickListener(new MainReloadClickListener(this));
        foldBtn.setOnClickListener(new MainFoldClickListener(this));
        listenModeBtn.setOnClickListener(new MainListenModeClickListener(this));
        // 团购入口隐藏
        tuangouBtn.setVisibility(View.GONE);
        tuangouBtn.setOnClickListener(new GroupBuyClickListener(this));
        settingsBtn.setOnClickListener(new MainSettingsClickListener(this));
        tutorBtn.setOnClickListener(new MainOnlineReadingClickListener(this));
        // 进入排行
        rankBtn.setOnClickListener(new MainRank2ClickListener(this));
        communityBtn.setOnClickListener(new MainClassgroupClickListener(this));
        // 意见反馈入口隐藏
        errorBtn.setVisibility(View.GONE);
        errorBtn.setOnClickListener(new MainFeedbackClickListener(this));
        rewardBtn.setOnClickListener(new MainPopupClickListener(this));

        setupStoriesLayout();
        refreshUserInfo();
    }

    /**
     * The default avatar reads the saved sex with girl as the fallback, so a missing value shows
     * the girl avatar. With a user present, the crown is cleared at VIP level 0 and otherwise
     * follows the user's own sex field.
     */
    final void refreshUserInfo() {
        int defaultAvatar = SharedPreferencesUtils.getString("app_user_sex", getString(R.string.girl)).equals(getString(R.string.girl))
                ? R.drawable.homepage_stu_girl : R.drawable.homepage_stu_boy;
        HDUserModel user = AppParams.getInstance().getCurrentUser();
        if (user != null) {
            showId.setText("ID:" + user.showid);
            ImageProxy.displayAvatar(userAvatar, user.photo);
            userName.setText("" + user.getName());
            userCoin.setText("" + user.guaMoney);
            boolean isGirl = getString(R.string.girl).equals(user.sex);
            if (user.getVipLevel() == 0) {
                userCrown.setImageBitmap(null);
            } else {
                userCrown.setImageResource(isGirl ? R.drawable.homepage_crown_girl : R.drawable.homepage_crown_boy);
            }
        } else {
            userAvatar.setImageResource(defaultAvatar);
            showId.setText("");
            userName.setText("");
            userCoin.setText("");
            userCrown.setImageBitmap(null);
        }
    }

    /**
     * Positive rotation turns the area 16 degrees clockwise. It is then moved right by px_10 and
     * up by px_47_5.
     */
    private void setupStoriesLayout() {
        // 旋转并偏移故事区域
        storiesLayout.setRotation(16);
        storiesLayout.setTranslationX(0 + getResources().getDimension(R.dimen.px_10));
        storiesLayout.setTranslationY(0 - getResources().getDimension(R.dimen.px_47_5));
    }

    /**
     * The cast requires main_ani_frog_blink to be an animation-list drawable. FrogBlinkRunnable is
     * posted 3.6 seconds after the frame animation starts.
     */
    final void startFrogBlink() {
        frogEventNotify.setVisibility(View.GONE);
        frogBlinkBtn.setImageResource(R.drawable.main_ani_frog_blink);
        AnimationDrawable ani = (AnimationDrawable) frogBlinkBtn.getDrawable();
        ani.start();
        BraneliaApp.getHandler().postDelayed(new FrogBlinkRunnable(this), 3600);
    }


    /**
     * Replaces whatever fragment_layout holds with a new event fragment and hides the frog button.
     * commitAllowingStateLoss lets this run after the state has been saved, at the cost that the
     * change can be lost on restore.
     */
    final void showFrogEvent() {
        fragmentLayout.setVisibility(View.INVISIBLE);
        frogBlinkBtn.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (frogEventFragment != null) {
            frogEventFragment = null;
        }
        frogEventFragment = new HDFrogEventFragment();
        frogEventFragment.setListener(new MainFragmentCallback(this));
        transaction.replace(R.id.fragment_layout, frogEventFragment);
        transaction.commitAllowingStateLoss();
        fragmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * onKeyDown uses this together with fragment_layout's visibility to route back presses, and
     * onRecognizeResult forwards speech results to it. closeFrogEvent removes the fragment but
     * leaves this reference set.
     */
    private HDFrogEventFragment frogEventFragment;

    /**
     * Setting fragment_layout to GONE makes the visibility check in onKeyDown fail afterwards, so
     * back presses return to the exit flow.
     */
    public void closeFrogEvent() {
        frogBlinkBtn.setVisibility(View.VISIBLE);
        fragmentLayout.setVisibility(View.INVISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(frogEventFragment);
        transaction.commitAllowingStateLoss();
        fragmentLayout.setVisibility(View.GONE);
        refreshCoinInfo();
    }

    /**
     * Adds the tabs in index order, so the last one ends up on top and currentTab is set to match
     * it. Icons stay blank while categoryGroups is empty because updateTabIcon returns early.
     */
    final void initTabs() {
        tabLayout.removeAllViews();
        if (tabLayout.getChildCount() <= 0) {
            currentTab = tabCount - 1;
            for (int index = 0; index < tabCount; index++) {
                addTabView(index);
            }
            layoutTabs();
        }
    }

    final void resetTabIcons() {
        for (int i = 0; i < tabButtons.length; i++) {
            updateTabIcon(i, false);
        }
    }

    /**
     * Walks the children in drawing order. Only the last child's wheel is shown and gets
     * onScrollChanged(true). The first child's wheel is offset by px_5 and the second by px_2_5,
     * while the top one has no offset. The lookup by id assumes every child is a tab item.
     */
    final void layoutTabs() {
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = tabLayout.getChildAt(i);

            int leftMargin = 0, topMargin = 0;
            if (i == 0) {
                leftMargin = topMargin = (int) getResources().getDimension(R.dimen.px_5);
            } else if (i == 1) {
                leftMargin = topMargin = (int) getResources().getDimension(R.dimen.px_2_5);
            }

            GySceneWheelView wheelView = (GySceneWheelView) child.findViewById(R.id.tab_item_wheelview);
            wheelView.onScrollChanged(i == count - 1);
            wheelView.setVisibility(i == count - 1 ? View.VISIBLE : View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wheelView.getLayoutParams();
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            wheelView.setLayoutParams(lp);
            child.requestLayout();
        }
    }

    /**
     * Shows a notice with a retry button. Confirm and cancel are handled by listener classes that
     * hold this activity.
     */
    final void showVisitorLoginDialog() {
        DialogUtils.showAlertDialog(this, getString(R.string.notfiy_title), getString(R.string.notify_need_vistor_login), getString(R.string.notify_try_again), new MainConfirmDialogClickListener(this))
                .setOnCancelListener(new MainDialogCancelListener(this));
    }

    /**
     * Shows the loading indicator while tourist mode is checked. MainLoginCallback receives the
     * result.
     */
    private void fetchStartupConfig() {
        showLoading(true);
        TouristApi.checkTouristMode(new MainLoginCallback(this));
    }


    /**
     * 获得游客账号
     */
    private void fetchUserProfile() {
        // A missing saved sex is sent as boy here, whereas refreshUserInfo falls back to girl. The
        // class level is sent plus one, as in loadHomeData.
        if (isFetchingUser == false) {
            isFetchingUser = true;
            showLoading(true);
            int classLevel = SharedPreferencesUtils.getInt("app_user_class_level", 0) + 1;
            TouristApi.touristLogin(classLevel, SharedPreferencesUtils.getString("app_user_sex", getString(R.string.boy)), new MainLoginResultCallback(this));
        }
    }

    /**
     * 拉取用户信息
     */
    final void refreshCoinInfo() {
        // Logged-out users are skipped. MainUserInfoCallback receives the fetched profile.
        if (AppParams.getInstance().isLoggedIn()) {
            UserApi.getStuUserInfo(AppParams.getInstance().getCurrentUserId(), new MainUserInfoCallback(this));
        }
    }

    private void fetchMessageCount() {
        TutorApi.getTutorNewMessageCount(new MainNewMsgCallback(this));
    }

    private void fetchVipStatus() {
        TutorApi.getStuNewMessageCount(new MainNewCommentCallback(this));
    }


    /**
     * At most one cover task is referenced: startLoadTask cancels the previous one before creating
     * a new one, and onDestroy cancels it.
     */
    private SceneCoverLoadTask loadTask;

    final void startLoadTask() {
        cancelTask(loadTask);
        loadTask = new SceneCoverLoadTask(this);
        loadTask.execute();
    }


    @Override
    public void onSpeechResult(int requestCode, Intent data) {
        // 收到语音识别结果后，先关闭语音识别界面，再回调
        if (recognizeShowing) {
            hideRecognizeSpeech(true);
        }

        super.onSpeechResult(requestCode, data);
    }

    /**
     * Returns early while recognition is showing. The record path is named from the scene sign
     * before the fragment exists. If createRecognizeArguments returns null, the layout becomes
     * visible but no fragment is added and recognizeShowing stays false. MainPendingRunnable runs
     * 100 ms after the commit.
     */
    public void showRecognizeSpeech(String sceneSign, String[] props) {
        if (recognizeShowing) {
            return;
        }

        recognizeLayout.setVisibility(View.VISIBLE);

        setRecordFilePath(AppEnvironment.getPcmRecordVoicePath(0L, "event" + sceneSign, 0));

        GyLog.d("showRecognizeSpeechPage:" + Arrays.toString(props));

        Bundle bundle = createRecognizeArguments(props);
        if (bundle != null) {
            recognizeFragment = null;
            recognizeFragment = new RecognizeBaseFragment();
            recognizeFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.recognize_layout, recognizeFragment);
            transaction.commitAllowingStateLoss();
            BraneliaApp.getHandler().postDelayed(new MainPendingRunnable(this), 100);

            recognizeShowing = true;
        }
    }

    @Override
    protected void onRecognizeResult(Map<String, String> results) {
        // When no event fragment is remembered, a visible HDFrogEventFragment is looked up in the
        // fragment manager and cached. If none is found, the results are dropped.
        if (frogEventFragment == null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        if (fragment.isVisible()) {
                            if (fragment instanceof HDFrogEventFragment) {
                                frogEventFragment = (HDFrogEventFragment) fragment;
                            }
                        }
                    }
                }
            }
        }
        if (frogEventFragment != null) {
            frogEventFragment.onRecognizeResult(results);
        }

    }

    /**
     * Recording is stopped and the layout is hidden on every call. Only a forced call removes the
     * fragment and clears recognizeShowing, so after a non-forced hide showRecognizeSpeech keeps
     * returning early.
     */
    public void hideRecognizeSpeech(boolean force) {
        GyLog.d("hideRecognizeSpeechPage:" + force);

        if (recognizeFragment != null) {
            recognizeFragment.stopRecord();
        }

        recognizeLayout.setVisibility(View.INVISIBLE);

        if (force) {
            recognizeShowing = false;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(recognizeFragment);
            transaction.commitAllowingStateLoss();
            recognizeFragment = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch cancels a pending exit, so the two back presses must come in a row.
        exitPending = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before bindListeners and initTabs use them. The observers
        // registered here are removed in onDestroy.
        setContentView(R.layout.activity_main);
        Injector.inject(this);
        bindListeners();
        initTabs();
        startService(new Intent(this, MooerService.class)); // 打开service
        SongSubject.getTag().addObserver(sessionListener);
        UserChangeSubject.getTag().addObserver(userInfoListener);
        requestCheckVersion(true);
        initSession();

        setJhCurPageName(StatParams.stateKey);
        StatReporter.getInstance().reportPageChange(this, getJhCurPageName(), ActivityStackManager.getInstance().getCurrentPageName());
    }

    @Override
    protected void onDestroy() {
        SongSubject.getTag().removeObserver(sessionListener);
        UserChangeSubject.getTag().removeObserver(userInfoListener);
        cancelTask(loadTask);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back while the event overlay is visible leaves the event instead of the activity.
            // Otherwise the first press only arms exitPending, and the next press falls through to
            // super.
            case KeyEvent.KEYCODE_BACK:
                if (fragmentLayout.getVisibility() == View.VISIBLE && frogEventFragment != null) {
                    frogEventFragment.exitEvent();
                    return true;
                } else if (exitPending == false) {
                    exitPending = true;
                    showToast(R.string.exit_app);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Repeats the host check and the session start for every new intent delivered to this
        // activity.
        initSession();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The message-count request goes out only for logged-in users, and the second request only
        // for users with a non-zero VIP level.
        if (AppParams.getInstance().isLoggedIn()) {
            fetchMessageCount();
        }

        if (AppParams.getInstance().isLoggedIn() && AppParams.getInstance().getCurrentUser().getVipLevel() != 0) {
            fetchVipStatus();
        }
        // A pending reload refreshes everything quietly. Otherwise only coins are fetched again,
        // since loadHomeData already calls refreshCoinInfo.
        if (needReload) {
            needReload = false;
            loadHomeData(false);
        } else {
            refreshCoinInfo();
        }

        //根据后台音乐播放状态更新按键图标
        boolean bStart;
        // If the service throws, the button falls back to the icon used when nothing is playing.
        try {
            bStart = MooerService.getInstance().isPlaying();
        } catch (MooerServiceException e) {
            e.printStackTrace();
            bStart = false;
        }
        listenModeBtn.setImageResource(bStart ? R.drawable.main_listenmode_pause_selector : R.drawable.hd_mainmenu_listenmode_selector);

        loginVideoCallAccount(false, null);
    }

}
