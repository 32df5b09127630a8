/*
 * Switches fragments in one container from a row of tab icons, keeping one fragment shown and the
 * rest hidden. The constructor adds only the default fragment, marks its icon selected and makes
 * this object the click listener of every icon. onClick maps the clicked view to an icon index by
 * id and calls selectTab. selectTab pauses the current fragment, resumes the target or queues its
 * add, shows it and hides the others, then repaints every icon from currentIndex and notifies the
 * listener. The fragment list and both icon arrays are indexed by the same tab index, so each
 * needs an entry for every icon.
 */
package com.branelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Fragment Tab controller
 */
public class FragmentTabController implements View.OnClickListener {

    private List<Fragment> fragments;
    private FragmentActivity activity;
    private int containerId;
    private List<ImageView> tabIcons;
    private int[] selectedIcons;
    private int[] unselectedIcons;
    /**
     * Only written by setMode, which switchFragment calls with the index of the tab being left.
     */
    private int mode;
    /**
     * The currently index.
     */
    private int currentIndex;
    private OnTabSelectedListener listener;

    public FragmentTabController(FragmentActivity activity,
                                 List<Fragment> fragments,
                                 int containerId,
                                 List<ImageView> tabIcons,
                                 int defaultIndex,
                                 int[] selectedIcons,
                                 int[] unselectedIcons) {
        this.fragments = fragments;
        this.activity = activity;
        this.containerId = containerId;
        this.tabIcons = tabIcons;
        // Other fragments are added lazily by selectTab the first time their tab is chosen.
        this.currentIndex = defaultIndex;
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;

        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        transaction.add(containerId, fragments.get(defaultIndex));
        transaction.commit();

        // Only the default icon is set here; the others keep the image from the layout until the
        // first selectTab.
        tabIcons.get((defaultIndex)).setImageResource(
                selectedIcons[defaultIndex]);

        for (int i = 0; i < this.tabIcons.size(); i++) {
            tabIcons.get(i).setOnClickListener(this);
        }
    }

    /**
     * Switch Fragment
     */
    private void switchFragment(int index) {
        Fragment currentFragment;

        // Each fragment gets its own transaction, committed right away, that shows the target and
        // hides the rest; commitAllowingStateLoss lets this run even after the activity state is
        // saved.
        for (int i = 0; i < fragments.size(); i++) {
            currentFragment = fragments.get(i);
            FragmentTransaction transaction = newTransaction(index);

            if (index == i) {
                transaction.show(currentFragment);
            } else {
                // switch Fragment
                transaction.hide(currentFragment);
            }
            transaction.commitAllowingStateLoss();
        }

        // setMode receives the old index before currentIndex moves to the new one, so the icon
        // loop in selectTab already sees the new tab.
        setMode(currentIndex);
        currentIndex = index;
    }

    /**
     * Get FragmentTransaction
     */
    private FragmentTransaction newTransaction(int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        return transaction;
    }

    /**
     * Get currently Fragment's index
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Select Tab
     */
    public void selectTab(int index) {

        Fragment currentFragment = fragments.get(index);
        FragmentTransaction transaction = newTransaction(index);
        Fragment fr = getCurrentFragment();
        // The outgoing fragment's onPause is called directly, not through the fragment manager;
        // the same goes for the target's onResume when it is already added.
        fr.onPause();

        if (currentFragment.isAdded()) {
            currentFragment.onResume();
        } else {
            // additional
            transaction.add(containerId, currentFragment);
        }

        // switch fragment
        switchFragment(index);
        transaction.commitAllowingStateLoss();

        // switch tab icon
        for (int i = 0; i < tabIcons.size(); i++) {
            // currentIndex already equals index here, so the chosen tab gets its selected image
            // and every other tab gets its unselected one.
            if (i == currentIndex) {
                tabIcons.get(i).setImageResource(selectedIcons[i]);
            } else {
                tabIcons.get(i).setImageResource(unselectedIcons[i]);
            }
        }
        // The listener is optional and hears every selection, including a tap on the tab already
        // shown.
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * A listener needs to implement for switching tab
     */
    public void setOnTabChangeListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Get the instance of currently Fragment.
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * reset all icons
     */
    public void resetIcons() {
        // Shows every tab as unselected without changing currentIndex or the visible fragment.
        for (int i = 0; i < tabIcons.size(); i++) {
            tabIcons.get(i).setImageResource(unselectedIcons[i]);
        }
    }

    @Override
    public void onClick(View v) {
        // Matching is by view id, so icons need distinct ids; the loop does not stop at the first
        // match.
        for (int i = 0; i < this.tabIcons.size(); i++) {
            if (v.getId() == this.tabIcons.get(i).getId()) {
                selectTab(i);
            }
        }
    }
}
