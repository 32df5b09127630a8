/*
 * Lists a student's lesson records, six per page, in a pull-to-refresh list. The student id comes
 * from the "extra0" argument, or from the current user when there are no arguments. It goes into a
 * static field shared by every instance, where the last one created wins, and into a per-instance
 * field that the requests use.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.StudyRecordDayAdapter;
import com.branelia.network.api.StudyRecordApi;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HDStudyrecordFragment extends BaseFragment {

  public static long studyRecordId; // 学生ID

  private long recordStudentId; // 本实例的学生ID

  @ResId(R.id.plv)
  PullToRefreshListView recordList;

  StudyRecordDayAdapter adapter;

  private void setupList() {
    // setupList also loads the first page, so onViewCreated needs no separate load call.
    this.adapter = new StudyRecordDayAdapter(getActivity(),1);
    recordList.setAdapter(adapter);
    recordList.setOnRefreshListener(new RecordRefreshListener(this));
    loadRecords(true);
  }

  final void loadRecords(boolean clear) {
    int page = 1;
    // The page comes from the records the adapter already holds: 12 records give page 3, and 13
    // give 2 + 1 + 1 = 4.
    if (!clear) {
      int count = this.adapter.getRecords().size();
      page = count / 6 + 1;
      if (count % 6 > 0) {
        ++page;
      }
    }
    showLoading(true);
    // The callback gets the clear flag and the requested page.
    StudyRecordApi.getLessonRecordList(recordStudentId, page, 6,
        new StudyRecordLoadCallback(this, clear, page));
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      getFragmentManager().beginTransaction().hide(this).commit();
    }
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Bundle.getLong returns 0 when "extra0" is missing from the arguments.
      studyRecordId = getArguments().getLong("extra0");
    } else {
      studyRecordId = AppParams.getInstance().getCurrentUserId();
    }
    recordStudentId = studyRecordId;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.hd_fragment_homework, null);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Injector.inject(this, view);
    setupList();
  }

}
