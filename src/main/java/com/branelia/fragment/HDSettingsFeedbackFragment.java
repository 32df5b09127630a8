/*
 * Shows a paged feedback list and lets the user submit new feedback through CommentApi. initViews
 * wires the buttons, attaches the adapter and loads page 1; later pages are worked out from how
 * many items the adapter already holds. A login-state observer is registered once the view exists
 * and removed when the view is destroyed. The API callbacks built with this fragment receive each
 * result.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.adapter.FeedbackAdapter;
import com.branelia.core.LoginStateObserver;
import com.branelia.core.LoginStateSubject;
import com.branelia.network.api.CommentApi;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HDSettingsFeedbackFragment extends BaseFragment {

    @ResId(R.id.back_btn)
    private ImageView backView;
    @ResId(R.id.feedback_guaguaclub)
    private ImageView guaguaClubView;
    @ResId(R.id.feedback_contact)
    private ImageView contactView;
    @ResId(R.id.plv)
    PullToRefreshListView feedbackList;
    @ResId(R.id.submit)
    private ImageView submitView;
    @ResId(R.id.feedback_et)
    EditText feedbackEditText;
    @ResId(R.id.emptymsg)
    TextView emptyMessage;

    FeedbackAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hides itself on recreation before super.onCreate, so the copy the parent manager
        // restores starts hidden.
        if (null != savedInstanceState) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(HDSettingsFeedbackFragment.this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_settings_feedback, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(HDSettingsFeedbackFragment.this, view);
        // Registered here and removed in onDestroyView, so the subject stops holding this listener
        // once the view is gone.
        LoginStateSubject.getTag().addObserver(eventListener);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginStateSubject.getTag().removeObserver(eventListener);

    }

    /**
     * This is a field initializer, so it runs at construction, before onViewCreated registers it,
     * even though it appears below.
     */
    private LoginStateObserver eventListener = new FeedbackStateListener(HDSettingsFeedbackFragment.this);

    private void initViews() {
        backView.setOnClickListener(new FeedbackBackClickListener(HDSettingsFeedbackFragment.this));
        guaguaClubView.setTag("ignore_touch_effect");
        guaguaClubView.setOnClickListener(new FeedbackNoOpClickListener(HDSettingsFeedbackFragment.this));
        contactView.setVisibility(View.GONE);
        submitView.setOnClickListener(new FeedbackSubmitClickListener(HDSettingsFeedbackFragment.this));

        adapter = new FeedbackAdapter(getActivity());
        feedbackList.setAdapter(adapter);
        feedbackList.setOnRefreshListener(new FeedbackRefreshListener(HDSettingsFeedbackFragment.this));

        loadFeedback(true);
    }

    final void loadFeedback(boolean isReload) {
        // Page size is 10. A reload asks for page 1; otherwise the page is count / 10 + 1, plus
        // one more if there is a remainder. For example, 0 items give page 1, 20 items page 3 and
        // 25 items page 4.
        int page = 1;
        if (isReload) {
            page = 1;
        } else {
            int count = adapter.getFeedbacks().size();
            page = count / 10 + 1;
            page = page + (count % 10 > 0 ? 1 : 0);
        }
        showLoading(true);
        // The stored sex string, or the boy string if none is saved, goes as the first argument of
        // the list request.
        CommentApi.getCommentList(SharedPreferencesUtils.getString("app_user_sex", getString(R.string.boy)), page, 10, new FeedbackListCallback(HDSettingsFeedbackFragment.this, isReload));
    }

    final void submitFeedback() {
        showLoading(true);
        // Sends the edit text's current content, and FeedbackSubmitCallback receives the reply.
        CommentApi.saveComment(feedbackEditText.getText().toString(), new FeedbackSubmitCallback(HDSettingsFeedbackFragment.this));
    }
}
