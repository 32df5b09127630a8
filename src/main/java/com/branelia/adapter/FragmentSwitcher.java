/*
 * Switches the fragment shown in one container when the user checks a different button in a
 * RadioGroup. The n-th child of the group selects the n-th fragment in the list.
 * addInitialFragment must run first: it adds the default fragment and only then registers this
 * object as the group's listener. On a change, the target fragment is added if needed, all
 * fragments are shown or hidden, selectedIndex is updated and the optional OnTabSwitchListener is
 * told.
 */
package com.branelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener{
	
	private OnTabSwitchListener listener;
	private BaseFragmentActivity activity;
	private RadioGroup radioGroup = null;
	private ArrayList<BaseFragment> fragments;
	private int containerId;
	private FragmentManager fragmentManager;
	private int selectedIndex;
	/**
	 * Static, so every switcher starts from the same index; change it before addInitialFragment to
	 * open on another tab.
	 */
	public static int defaultIndex = 0;
	
	
	public FragmentSwitcher(BaseFragmentActivity activity,
			RadioGroup radioGroup, int containerId,
			ArrayList<BaseFragment> fragments) {
		super();
		this.activity = activity;
		this.radioGroup = radioGroup;
		this.fragmentManager = activity.getSupportFragmentManager();
		this.containerId = containerId;
		this.fragments = fragments;
	}

	/**
	 * checkedId here is a list index, not a view id. Each fragment gets its own transaction that
	 * shows it when its index matches and hides it otherwise. commitAllowingStateLoss lets this
	 * run even after the activity state is saved.
	 */
	private void showFragment(int checkedId) {

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = (Fragment) fragments.get(i);
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			if (checkedId == i) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.hide(fragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Adds the default fragment to the container and the back stack and records it as selected.
	 * Only then does it attach the check listener, so tab changes before this call are not
	 * handled.
	 */
	public void addInitialFragment(){
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(containerId, fragments.get(defaultIndex));
		fragmentTransaction.addToBackStack(fragments.get(defaultIndex).getClass().getName());
		fragmentTransaction.commit();
		selectedIndex = defaultIndex;
		radioGroup.setOnCheckedChangeListener(this);
	}

	public void setOnTabChangeListener(OnTabSwitchListener listener) {
		this.listener = listener;
	}
	
	public Fragment getCurrentFragment(){
		return fragments.get(selectedIndex);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The position i of the child carrying checkedId picks the fragment. The group's children
		// and the list must therefore be in the same order, and the list needs at least as many
		// entries as the group has children.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				Fragment nextFragment = fragments.get(i);
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				Fragment currentFragment = getCurrentFragment();
				// onStop and onStart are called directly on the outgoing and incoming fragments. A
				// fragment not yet added is instead added to the container and the back stack in
				// this transaction.
				currentFragment.onStop();
				if(nextFragment.isAdded()){
					nextFragment.onStart();
				}else{
					fragmentTransaction.addToBackStack(nextFragment.getClass().getName());
					fragmentTransaction.add(containerId, nextFragment);
				}
				showFragment(i);
				selectedIndex = i;
				// This transaction, holding any add, is committed after showFragment has committed
				// its show and hide transactions.
				fragmentTransaction.commit();
				if(listener!=null){
					listener.onTabChanged(radioGroup, checkedId, i);
				}
			}
		}
	}
	
}
