/*
 * Shows a horizontal list of lessons handed in through setLessons, together with the
 * SpeakPartFragment that supplied them. setLessons may run before the view exists: the data is
 * still stored in lessonList, and the adapter is notified only once initList has created it.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.R;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class LessonListFragment extends BaseFragment {

	/**
	 * Stored by setLessons, and package-visible to same-package helpers such as the item-click
	 * listener.
	 */
	SpeakPartFragment speakPartFragment;
	@ResId(R.id.listview)
	private HorizontalListView lessonListView;
	private LessonListAdapter lessonAdapter;
	ArrayList<HDLessonInfoModel> lessonList = new ArrayList<HDLessonInfoModel>();

	public LessonListFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Passing the container with attachToRoot false resolves the root's layout params without
		// attaching it twice.
		return inflater.inflate(R.layout.fragment_lesson_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		initList();
	}

	////////////////////功能函数/////////////////////////////////

	/**
	 * 初始化列表
	 */
	private void initList() {
		lessonAdapter = new LessonListAdapter(this);
		lessonListView.setAdapter(lessonAdapter);

		lessonListView
				.setOnItemClickListener(new LessonListItemClickListener(this));
	}

	public void setLessons(SpeakPartFragment fragment, ArrayList<HDLessonInfoModel> lessonInfoArrayList) {
		speakPartFragment = fragment;
		// Clearing and then copying means the fragment keeps its own list rather than the
		// caller's. A null argument throws NullPointerException after the list has already been
		// cleared.
		lessonList.clear();
		lessonList.addAll(lessonInfoArrayList);
		if (lessonAdapter != null)
			lessonAdapter.notifyDataSetChanged();
	}

}
