/*
 * Shows the comments on one tutor, passed as the serializable "extra0" argument, in a list that
 * can be pulled from both ends. Each load asks TutorApi for the tutor's comment list by id, and
 * CommentsLoadCallback gets this fragment to handle the reply. The adapter and the refresh
 * listener also hold the fragment, and through it they can reach comments.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.R;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorCommentModel;
import com.branelia.network.model.HDTutorModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDTutorCommentFragment extends BaseFragment {


  @ResId(R.id.listView)
  PullToRefreshListView commentList;
  
  private HDTutorModel tutor;
  
  CommentAdapter adapter;
  ArrayList<HDTutorCommentModel> comments = new ArrayList<HDTutorCommentModel>();

  private void setupList() {
    adapter = new CommentAdapter(this);
    this.commentList.setAdapter(adapter);
    commentList.setMode(Mode.BOTH);
    commentList.setOnRefreshListener(new CommentRefreshListener(this));
  }
  
  final void loadComments(boolean clean) {
    showLoading(true);
    // Uses tutor.id, so onCreate must have found a tutor in the arguments.
    TutorApi.getTutorCommentList(tutor.id, new CommentsLoadCallback(this));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs arguments with a serializable HDTutorModel under "extra0"; a different type throws
    // ClassCastException here.
    this.tutor = (HDTutorModel) this.getArguments().getSerializable("extra0");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.hd_fragment_tutor_comment, null);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Injector.inject(this, view);
    // The list is set up before the first load, so its adapter exists when comments arrive.
    setupList();
    loadComments(true);
  }
}
