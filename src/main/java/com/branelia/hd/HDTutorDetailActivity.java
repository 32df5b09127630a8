/*
 * Shows one tutor's detail screen, built from the HDTutorModel that arrives in the launching
 * intent. onCreate injects the annotated views, then initViews wires the listeners and the tab
 * views, refreshInfo draws the header, showTab(0) opens the first tab, and loadTutorData asks
 * TutorApi for the server's copy. tutorModel is the shared state: the header, the arguments of
 * every tab fragment and both API calls read it. When needRefresh is set, the next onResume
 * reloads the details once.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.fragment.HDTutorCommentFragment;
import com.branelia.fragment.HDTutorInfoFragment;
import com.branelia.fragment.HDTutorMessageFragment;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorModel;
import com.branelia.network.model.HDTutorVideoCallUserModel;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HDTutorDetailActivity extends BaseFragmentActivity {

    @ResId(R.id.back_btn)
    private ImageView backBtn;

    @ResId(R.id.tutor_avatar)
    private ImageView tutorAvatar;

    @ResId(R.id.tutor_vcr)
    private ImageView tutorVcr;

    @ResId(R.id.tutor_name)
    private TextView tutorName;

    @ResId(R.id.tutor_follow)
    private ImageView tutorFollow;

    @ResId(R.id.tutor_level_score)
    private TextView tutorLevelScore;

    @ResId(R.id.tutor_teach_count)
    private TextView tutorTeachCount;

    @ResId(R.id.tutor_status)
    private ImageView tutorStatus;

    /**
     * Read from the "extra0" extra in onCreate. Every method below dereferences it, so none of
     * them may run unless onCreate got past its null check.
     */
    HDTutorModel tutorModel;

    /**
     * Taken from tutorModel in onCreate, after the null check.
     */
    HDTutorVideoCallUserModel videoCallUserModel;

    /**
     * Holds six views in a fixed order. Indices 0 to 2 are the "under" frames of tabs 0 to 2, and
     * indices 3 to 5 are the matching "up" frames. showTab depends on tab i's up view sitting at i
     * + 3.
     */
    private ArrayList<View> frameViews = new ArrayList<View>();

    /**
     * Uses the same six-slot layout as frameViews: the under tab views first, then the up tab
     * views.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();

    private int currentTab = 0;

    /**
     * Caches tab fragments by tab index. showTab fills it lazily, so it creates and adds each
     * tab's fragment only on the first visit.
     */
    private HashMap<Integer, com.cyrerex.lib.ui.BaseFragment> fragments = new HashMap<Integer, com.cyrerex.lib.ui.BaseFragment>();

    boolean needRefresh = false;

    private void initViews() {
        backBtn.setOnClickListener(new TutorDetailBackListener(this));
        tutorVcr.setOnClickListener(new IntroVideoClickListener(this));
        tutorFollow.setOnClickListener(new AttentionClickListener(this));
        tutorStatus.setOnClickListener(new TutorVideoClickListener(this));
        frameViews.clear();
        tabViews.clear();
        frameViews.add(findViewById(R.id.frame1_under));
        frameViews.add(findViewById(R.id.frame2_under));
        frameViews.add(findViewById(R.id.frame3_under));
        frameViews.add(findViewById(R.id.frame1_up));
        frameViews.add(findViewById(R.id.frame2_up));
        frameViews.add(findViewById(R.id.frame3_up));
        View view = findViewById(R.id.tab1_under);
        view.setOnClickListener(new TutorTab0ClickListener(this));
        tabViews.add(view);
        view = findViewById(R.id.tab2_under);
        view.setOnClickListener(new TutorTab1ClickListener(this));
        tabViews.add(view);
        view = findViewById(R.id.tab3_under);
        view.setOnClickListener(new TutorTab2ClickListener(this));
        tabViews.add(view);
        tabViews.add(findViewById(R.id.tab1_up));
        tabViews.add(findViewById(R.id.tab2_up));
        tabViews.add(findViewById(R.id.tab3_up));
    }

    /**
     * Valid indices are 0, 1 and 2. For index 1, frame and tab 1 become invisible while 0 and 2
     * stay visible, and among the up views only entry 4 becomes visible. In one transaction it
     * hides every visible cached fragment, then either shows the cached fragment for index or
     * creates and adds a new one.
     */
    final void showTab(int index) {
        currentTab = index;
        for (int i = 0; i < 3; i++) {
            frameViews.get(i).setVisibility(i == index ? View.INVISIBLE : View.VISIBLE);
            tabViews.get(i).setVisibility(i == index ? View.INVISIBLE : View.VISIBLE);
        }
        int selected = 3 + index;
        for (int i = 3; i < 6; i++) {
            frameViews.get(i).setVisibility(i == selected ? View.VISIBLE : View.INVISIBLE);
            tabViews.get(i).setVisibility(i == selected ? View.VISIBLE : View.INVISIBLE);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Map.Entry<Integer, com.cyrerex.lib.ui.BaseFragment> entry : fragments.entrySet()) {
            if (!entry.getValue().isHidden())
                fragmentTransaction.hide(entry.getValue());
        }
        com.cyrerex.lib.ui.BaseFragment fragment = fragments.get(index);
        if (fragment != null) {
            fragmentTransaction.show(fragment);
            // commitAllowingStateLoss lets the switch go through even after state has been saved.
            // The cost is that the change can be lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
            // Showing a hidden fragment does not resume it, so a reshown fragment gets onResume
            // called here by hand. A newly added fragment goes through its own lifecycle instead.
            fragment.onResume();
        } else {
            // Each new fragment gets the current tutorModel under "extra0". Index 0 builds the
            // comment fragment, 1 the message fragment, and any other value the info fragment.
            Bundle arg = new Bundle();
            arg.putSerializable("extra0", tutorModel);
            if (index == 0) {
                fragment = new HDTutorCommentFragment();
            } else if (index == 1) {
                fragment = new HDTutorMessageFragment();
            } else {
                fragment = new HDTutorInfoFragment();
            }
            fragment.setArguments(arg);
            fragments.put(index, fragment);
            fragmentTransaction.add(R.id.right_content, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Stores the tutor under "extra0", the same key onCreate reads back.
     */
    public static void start(Context context, HDTutorModel tutor) {
        Intent i = new Intent(context, HDTutorDetailActivity.class);
        i.putExtra("extra0", tutor);
        ViewEffectUtils.startActivityWithAnim(context, i, ScrollDirection.HORIZONTAL);
    }
    /**
     * 添加或取消关注
     */
    final void setFollow(final boolean isAttention) {
        // The loading indicator is shown before the asynchronous request. The reply goes to
        // AttentionCallback, which is given this activity.
        showLoading(true);
        // Not wanting to follow cancels the follow. A null attentionModel counts as not followed.
        TutorApi.setTutorAttention(tutorModel.id, !isAttention,
                new AttentionCallback(this));
    }

    /**
     * The cancel-follow image appears only when attentionModel exists and isAttention is 1. The
     * level line stays empty unless a level name exists; a name "L3" with score 90 gives "L3 90"
     * followed by the score string.
     */
    final void refreshInfo() {
        tutorName.setText(tutorModel.name);
        ImageProxy.displayAvatar(tutorAvatar, tutorModel.photo);
        if (tutorModel.attentionModel != null && tutorModel.attentionModel.isAttention == 1) {
            tutorFollow.setImageResource(R.drawable.tutor_detail_cancel_follow);
        } else {
            tutorFollow.setImageResource(R.drawable.tutor_detail_follow);
        }
        String levelAndScore = "";
        if (tutorModel.level != null && !TextUtils.isEmpty(tutorModel.level.name)) {
            levelAndScore = tutorModel.level.name + " " + tutorModel.score + getString(R.string.score);
        }
        tutorLevelScore.setText(levelAndScore);
        // Joins the teach string, teacheTimes and the times string without separators.
        tutorTeachCount.setText(getString(R.string.teach) + tutorModel.teacheTimes + getString(R.string.times));
        // isOnline 1 picks the online image, 0 the offline image, and any other value the busy
        // image.
        tutorStatus.setImageResource(tutorModel.isOnline == 1 ? R.drawable.tutor_detail_online
                : (tutorModel.isOnline == 0 ? R.drawable.tutor_detail_offline : R.drawable.line_busy_detail));
    }
    /**
     * 加载导师详情
     */
    private void loadTutorData() {
        // Shows the loading indicator, then sends the request with a TutorDetailCallback that is
        // given this activity.
        showLoading(true);
        TutorApi.getStuTutorDetail(tutorModel.id, new TutorDetailCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_tutor_detail);
        tutorModel = (HDTutorModel) getIntent().getSerializableExtra("extra0");
        // When the extra is missing, a toast is shown and onCreate returns before injection and
        // view setup, so the layout stays unfilled.
        if (tutorModel == null) {
            showToast(R.string.tutor_data_error);
            return;
        }
        videoCallUserModel = tutorModel.videoCallUserModel;
        // Must run before initViews and refreshInfo, because both use the annotated fields.
        Injector.inject(this);
        initViews();
        refreshInfo();
        showTab(0);
        loadTutorData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before loading, so one request for a refresh leads to exactly
            // one reload.
            needRefresh = false;
            loadTutorData();
        }
    }
}
