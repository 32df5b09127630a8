/*
 * Hosts a ranking screen with four tabs, each backed by a child HDRankSubFragment placed in
 * right_content. initViews collects eight frame views and eight tab views into two parallel lists
 * and wires click listeners on the four lower tabs. It then calls showTab, which swaps which small
 * and large tab images are visible, hides the visible children, and shows or creates the child for
 * the chosen tab. Children are tagged rank_tab_N so the child fragment manager can hand them back
 * after recreation. A runnable is posted to run two seconds after setup.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HDRank2Fragment extends BaseFragment {

    /**
     * Eight views in a fixed order: indices 0–3 are the down frames for tabs 0–3 and 4–7 the up
     * frames for the same tabs, so tab i's up frame sits at i + 4. showTab relies on this layout,
     * and downTabs follows the same order.
     */
    private ArrayList<View> downFrames = new ArrayList<View>();
    private ArrayList<View> downTabs = new ArrayList<View>();
    /**
     * Selected tab, 0 to 3. It is kept on the instance, so if the view is rebuilt, initViews
     * reopens the last tab shown.
     */
    private int currentTab = 0;
    /**
     * Child fragments keyed by tab index. showTab fills the map lazily, either by creating a child
     * or by recovering one the child manager restored.
     */
    private HashMap<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

    @ResId(R.id.back_btn)
    private ImageView backView;
    @ResId(R.id.weekranknoticetext)
    private ImageView weekRankNoticeText;

    /* ---------------------生命周期方法开始-------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After recreation the parent manager restores this fragment too, and hiding it before
        // super.onCreate makes the restored copy start hidden.
        if (null != savedInstanceState) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(HDRank2Fragment.this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_rank_new, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initViews();
    }

    /* ---------------------生命周期方法结束-------------------- */


    /* ---------------------UI控制方法开始-------------------- */


    private void initViews() {
        backView.setOnClickListener(new CloseClickListener(HDRank2Fragment.this));

        // Clearing first keeps both lists at exactly eight entries if the view is created again on
        // the same instance; otherwise showTab would index stale views.
        downFrames.clear();
        downTabs.clear();
        // The ids ending in 4 come first, so they belong to tab 0, and ids 1 to 3 map to tabs 1 to
        // 3.
        downFrames.add(findViewById(R.id.frame4_down));
        downFrames.add(findViewById(R.id.frame1_down));
        downFrames.add(findViewById(R.id.frame2_down));
        downFrames.add(findViewById(R.id.frame3_down));

        downFrames.add(findViewById(R.id.frame4_up));
        downFrames.add(findViewById(R.id.frame1_up));
        downFrames.add(findViewById(R.id.frame2_up));
        downFrames.add(findViewById(R.id.frame3_up));

        // Only the four down tabs get click listeners; the up tabs are only shown or hidden by
        // showTab.
        View tabView = findViewById(R.id.tab4_down);
        tabView.setOnClickListener(new RankTab0ClickListener(HDRank2Fragment.this));
        downTabs.add(tabView);
        tabView = findViewById(R.id.tab1_down);
        tabView.setOnClickListener(new RankTab1ClickListener(HDRank2Fragment.this));
        downTabs.add(tabView);
        tabView = findViewById(R.id.tab2_down);
        tabView.setOnClickListener(new RankTab2ClickListener(HDRank2Fragment.this));
        downTabs.add(tabView);
        tabView = findViewById(R.id.tab3_down);
        tabView.setOnClickListener(new RankTab3ClickListener(HDRank2Fragment.this));
        downTabs.add(tabView);

        downTabs.add(findViewById(R.id.tab4_up));
        downTabs.add(findViewById(R.id.tab1_up));
        downTabs.add(findViewById(R.id.tab2_up));
        downTabs.add(findViewById(R.id.tab3_up));

        // Both lists must be filled before this call, because showTab reads entries 0–7 of each.
        showTab(currentTab);
        delayInit();
    }

    final void showTab(int index) {
        currentTab = index;

        // The notice image is visible only while tab 0 is selected.
        if (currentTab == 0) {
            weekRankNoticeText.setVisibility(View.VISIBLE);
        } else {
            weekRankNoticeText.setVisibility(View.GONE);
        }


        //小标签切换显示
        for (int i = 0; i < 4; ++i) {
            // Small tabs: the selected one becomes INVISIBLE, keeping its space, and the other
            // three become visible. For index 2, entries 0, 1 and 3 show and entry 2 hides.
            downFrames.get(i).setVisibility(i == index ? View.INVISIBLE : View.VISIBLE);
            downTabs.get(i).setVisibility(i == index ? View.INVISIBLE : View.VISIBLE);
        }

        //大标签切换显示
        int bigIndex = index + 4;
        // Large tabs work the other way round: only entry index + 4 is visible (6 for tab 2) and
        // the rest are invisible.
        for (int i = 4; i < 8; ++i) {
            downFrames.get(i).setVisibility(i == bigIndex ? View.VISIBLE : View.INVISIBLE);
            downTabs.get(i).setVisibility(i == bigIndex ? View.VISIBLE : View.INVISIBLE);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Children restored by the child manager are put back into the map under their tab.
        for (int i = 0; i < 4; ++i) {
            // A new instance starts with an empty map while the child manager may already hold
            // restored children. Recovering them by tag stops a second child from being added for
            // the same tab.
            if (null == fragments.get(i)) {
                BaseFragment restored = (BaseFragment) fragmentManager.findFragmentByTag("rank_tab_" + i);
                if (null != restored) {
                    fragments.put(i, restored);
                }
            }
        }
        // Hides every visible child so that only the chosen tab's child ends up shown.
        for (Map.Entry<Integer, BaseFragment> f : fragments.entrySet()) {
            if (!f.getValue().isHidden()) {
                fragmentTransaction.hide(f.getValue());
            }
        }
        Bundle data = new Bundle();
        BaseFragment fragment = fragments.get(currentTab);
        // An existing child is shown again and its onResume is called directly, which for
        // HDRankSubFragment redraws its list adapter.
        if (null != fragment) {
            fragmentTransaction.show(fragments.get(currentTab));
            // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
            // once the host's state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
            fragment.onResume();
        } else {
            // First visit to a tab creates the child and passes its RankMode ordinal under extra0,
            // which HDRankSubFragment reads in onCreate. Tab 0 gets MODE_WEEK, 1 MODE_DEDAL, 2
            // MODE_WORK and 3 MODE_DAY.
            fragments.put(currentTab, (fragment = new HDRankSubFragment()));
            if (1 == currentTab) {
                data.putInt("extra0", RankMode.MODE_DEDAL.ordinal());
            } else if (2 == currentTab) {
                data.putInt("extra0", RankMode.MODE_WORK.ordinal());
            } else if (3 == currentTab) {
                data.putInt("extra0", RankMode.MODE_DAY.ordinal());
            } else if (0 == currentTab) {
                data.putInt("extra0", RankMode.MODE_WEEK.ordinal());
            }
            fragment.setArguments(data);
            // The tag rank_tab_N is the key the restore loop above looks up.
            fragmentTransaction.add(R.id.right_content, fragments.get(currentTab), "rank_tab_" + currentTab);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void delayInit() {
        // Posts WeekRankNoticeRunnable on the app-wide handler, to run 2000 ms later.
        BraneliaApp.getHandler().postDelayed(new WeekRankNoticeRunnable(HDRank2Fragment.this), 2000);
    }

    /* ---------------------UI控制方法结束-------------------- */


}
