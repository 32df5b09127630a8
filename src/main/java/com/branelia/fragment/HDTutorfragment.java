/*
 * Tutor home screen with level and score, toggles for taking orders and for the welfare state, and
 * three tab fragments sharing one content area. After injection it requests the tutor's details if
 * the current user is a tutor, and the results go to TutorHomeDetailCallback. setupTabs builds the
 * tabs and selects currentIndex. selectTab pauses the current fragment, resumes or adds the chosen
 * one, and shows it while hiding the rest.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class HDTutorfragment extends BaseFragment {

	@ResId(R.id.msg)
	private ImageView msgTab;
	@ResId(R.id.record)
	private ImageView recordTab;
	@ResId(R.id.account)
	private ImageView accountTab;
	@ResId(R.id.order)
	ImageView orderButton;
	@ResId(R.id.level_score)
	private TextView levelScoreText;
	@ResId(R.id.public_state)
	ImageView publicStateButton;
	@ResId(R.id.fragmentcontent)
	FrameLayout contentLayout;
	@ResId(R.id.tutortablayout)
	LinearLayout tabLayout;
	@ResId(R.id.checking)
	ImageView checkingButton;
	/**
	 * selectTab and currentFragment read this index, but nothing in this class writes it, so it
	 * stays 0 here.
	 */
	int currentIndex;
	HDTutorModel tutorModel;
	
	private ArrayList<ImageView> tabIcons = new ArrayList<ImageView>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * These arrays are indexed in step with tabIcons and fragments: 0 is messages, 1 is records, 2
	 * is account.
	 */
	private int[] normalIcons = new int[] {R.drawable.student_msg,
			R.drawable.student_record, R.drawable.student_account};
	private int[] selectedIcons = new int[] {R.drawable.student_msg_select, 
			R.drawable.student_record_select, R.drawable.student_account_select};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A restored instance hides itself until a later transaction shows it.
		if (savedInstanceState != null) {
			getFragmentManager().beginTransaction().hide(this).commit();
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hd_fragment_tutor, null);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Injector.inject(this, view);
		
		initData();
	}
	
	private void initData() {
		loadTutorInfo();
	}
	
	final void updateTabIcons(int index) {
		for (int i = 0; i < tabIcons.size(); i++) {
			if (i == index) {
				tabIcons.get(i).setImageResource(selectedIcons[i]);
			}
			else {
				tabIcons.get(i).setImageResource(normalIcons[i]);
			}
		}
	}

	final void setupTabs() {
		HDTutorTabMsgFragment tutorTabMsgFragment = new HDTutorTabMsgFragment();
		HDTutorTabRecordFragment tutorTabRecordFragment = new HDTutorTabRecordFragment();
		HDTutorTabAccountFragment tutorTabAccountFragment = new HDTutorTabAccountFragment();

		// Insertion order defines the tab indexes and must match the icon order below and in both
		// icon arrays.
		fragments.add(tutorTabMsgFragment);
		fragments.add(tutorTabRecordFragment);
		fragments.add(tutorTabAccountFragment);
		
		tabIcons.add(msgTab);
		tabIcons.add(recordTab);
		tabIcons.add(accountTab);
		
		for (int i = 0; i < tabIcons.size(); i++) {
			tabIcons.get(i).setOnClickListener(new TutorTabClickListener(this, i));
		}
		
		publicStateButton.setOnClickListener(new TutorWelfareClickListener(this));
		orderButton.setOnClickListener(new TutorOnlineClickListener(this));
		
		updateTabIcons(currentIndex);
		selectTab(currentIndex);
	}
	
	private void showFragment(int position) {
		// Each fragment gets its own transaction: the one at position is shown and every other one
		// is hidden. commitAllowingStateLoss avoids the exception a plain commit throws after the
		// activity has saved its state.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction transaction = newTransaction();
			if (position == i) {
				transaction.show(fragment);
			}
			else {
				transaction.hide(fragment);
			}
			
			transaction.commitAllowingStateLoss();
		}
	}
	
	private FragmentTransaction newTransaction() {
		// The activity's manager is used, not a child manager, so the tab fragments belong to the
		// activity and sit in R.id.fragmentcontent.
		return getActivity().getSupportFragmentManager().beginTransaction();
	}
	
	final void setOrderState(int state) {
		showLoading(true);
		TutorApi.setTutorOnline(tutorModel.id, state, new TutorOnlineCallback(this, state));
	}
	
	private void loadTutorInfo() {
		AppParams params = AppParams.getInstance();
		if (params.getCurrentUser().isTutor()) {
			showLoading(true);
			TutorApi.getTutorInfo(
					params.getCurrentUser().tutorId,
					new TutorHomeDetailCallback(this));
		}
	}
	
	final void setWelfareState(int state) {
		showLoading(true);
		TutorApi.setTutorWelfare(tutorModel.id, state, new TutorWelfareCallback(this, state));
	}
	
	final void refreshTutorInfo() {
		// tutorModel and its level must be set. The text reads level name, a colon, the score,
		// then the localized suffix. A welfare or isOnline value of 0 picks the first icon, and
		// any other value picks the second.
		levelScoreText.setText(tutorModel.level.name + ":" + tutorModel.score + getString(R.string.score));
		publicStateButton.setImageResource(tutorModel.welfare == 0 ? R.drawable.tutor_nopay_off : R.drawable.tutor_nopay_on);
		orderButton.setImageResource(tutorModel.isOnline == 0 ? R.drawable.tutor_order_receiving : R.drawable.tutor_order_stoping);
	}
	
	/**
     * 获取当前显示的fragment
     */
    public Fragment currentFragment() {
        // This throws IndexOutOfBoundsException while fragments is empty, that is, before
        // setupTabs.
        return fragments.get(currentIndex);
    }
	
	public void selectTab(int index) {
		Fragment fragment = fragments.get(index);
		FragmentTransaction transaction = newTransaction();
		
		// currentIndex, which this method leaves unchanged, decides which fragment gets paused.
		currentFragment().onPause();
		
		// An added fragment is resumed by a direct onResume call. Otherwise it is added in this
		// transaction, which commits after showFragment's transactions.
		if (fragment.isAdded()) {
			fragment.onResume();
		}
		else {
			transaction.add(R.id.fragmentcontent, fragment);
		}
		
		showFragment(index);
		transaction.commitAllowingStateLoss();
	}
}
