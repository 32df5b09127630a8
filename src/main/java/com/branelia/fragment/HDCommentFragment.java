/*
 * Shows a pull-to-refresh list of comments for one target and lets the user post a new one,
 * choosing the backend by the integer comment type read from the arguments: type 1 uses SceneApi
 * and type 2 uses StudyRecordApi. onViewCreated injects views, caches the current user, registers
 * a broadcast receiver, wires listeners and loads the first page, and onDestroy unregisters the
 * receiver. Every listener and callback object is built with this fragment, and other classes in
 * the package can call its package-private methods such as sendComment, loadComments and
 * closeParentScreen. An emoji keyboard is bound to the comment box and starts hidden.
 */
package com.branelia.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.CommentPanelAdapter;
import com.branelia.adapter.StudyRecordAdapter;
import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.hd.HDStudyRecordsActivity;
import com.branelia.hd.HDUserCenterActivity;
import com.branelia.hd.HDUserSpaceActivity;
import com.branelia.network.api.SceneApi;
import com.branelia.network.api.StudyRecordApi;
import com.branelia.network.model.HDSceneCommentModel;
import com.branelia.network.model.HDStudyRecordCommentModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDCommentFragment extends BaseFragment {

    @ResId(R.id.plv)
    PullToRefreshListView pullListView;
    @ResId(R.id.login_btn)
    TextView loginButton;
    @ResId(R.id.face)
    ImageView faceButton;
    @ResId(R.id.comment)
    EditText commentInput;
    CommentPanelAdapter adapter;
    @ResId(R.id.emptyview)
    TextView emptyView;
    @ResId(R.id.emptylayout)
    private RelativeLayout emptyLayout;
    @ResId(R.id.hidecomment)
    private ImageView hideCommentButton;
    @ResId(R.id.send)
    private ImageView sendButton;
    @ResId(R.id.face_keyboard_view)
    private FaceKeyboardView faceKeyboardView;

    int pageNum = 0;

    /**
     * Read once in onViewCreated and not reassigned anywhere in this class, so a later login does
     * not change it here; sendComment and the study-record load read userId and token from it.
     */
    HDUserModel user;

    /**
     * Both lists are passed to the adapter whatever the active comment type is.
     */
    ArrayList<HDSceneCommentModel> sceneComments = new ArrayList<HDSceneCommentModel>();
    ArrayList<HDStudyRecordCommentModel> studyRecordComments = new ArrayList<HDStudyRecordCommentModel>();
    /**
     * Read from the "extra0" argument; for type 2, sendComment falls back to
     * StudyRecordAdapter.lastLessonLogId when this is zero or below.
     */
    private long targetId;
    private int commentType;
    /**
     * One-based page number for list requests of 20 items; a clearing load resets it to 1, and a
     * non-clearing load sends whatever value it holds at the time.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_comment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        user = AppParams.getInstance().getCurrentUser();
        // The receiver was created when the field was initialised, so the same instance registered
        // here for "com.register.register" is the one passed to unregisterReceiver in onDestroy.
        getActivity().registerReceiver(loginReceiver, new IntentFilter("com.register.register"));
        initViews();
        // Passing true resets paging to page 1 and shows the loading indicator.
        loadComments(true);
    }

    private void initViews() {
        targetId = getArguments().getLong("extra0");
        commentType = getArguments().getInt("commenttype");
        // Type 1 selects adapter mode 1, and any other value, not only 2, selects mode 2;
        // loadComments and sendComment make no request for values other than 1 and 2.
        if (commentType == 1) {
            adapter = new CommentPanelAdapter(getActivity(), 1, sceneComments, studyRecordComments);
        } else {
            adapter = new CommentPanelAdapter(getActivity(), 2, sceneComments, studyRecordComments);
        }
        pullListView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new CommentRefreshListener(this));
        // The login button is hidden only if the user is already logged in at this point, and
        // nothing in this class shows it again.
        if (AppParams.getInstance().isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
        }
        emptyLayout.setOnClickListener(new CommentRetryClickListener(this));
        hideCommentButton.setOnClickListener(new CommentReloadClickListener(this));
        loginButton.setOnClickListener(new CommentLoginClickListener(this));
        faceButton.setOnClickListener(new CommentEmojiToggleClickListener(this));
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        // 140 is the character limit given to the emoji keyboard for the comment box.
        bindFaceKeyboard(commentInput, 140);
    }

    private void bindFaceKeyboard(EditText edt, final int maxLength) {

        // Looks the keyboard view up again by the same id the injector used, then binds the edit
        // text to it.
        faceKeyboardView = (FaceKeyboardView) findViewById(R.id.face_keyboard_view);
        faceKeyboardView.bindEditText(edt, maxLength);

        showFaceKeyboard(false);

        edt.setOnTouchListener(new CommentTouchListener(this));

    }

    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(loginReceiver);
    }

    void sendComment(String content) {
        showLoading(true);
        if (commentType == 1) {
            SceneApi.saveSceneComment(user.userId, user.token, targetId, content, new CommentSubmitCallback(
                    this));
        } else if (commentType == 2) {
            // A non-positive target id such as 0 or -1 is replaced by the static
            // StudyRecordAdapter.lastLessonLogId; a positive id is sent unchanged.
            long id = targetId;
            if (targetId <= 0) {
                id = StudyRecordAdapter.lastLessonLogId;
            }
            StudyRecordApi.saveCritic(user.userId, user.token, id, content, new CommentPostCallback(this));
        }
    }

    // 加载评论列表
    void loadComments(boolean clear) {
        if (commentType == 1) {
            loadSceneComments(clear);
        } else if (commentType == 2) {
            loadStudyRecordComments(clear);
        }
    }

    /**
     * Asks the hosting activity to hide this comment panel through whichever hide method each of
     * the four known host types exposes; with any other host the call does nothing.
     */
    final void closeParentScreen() {
        if (getActivity() instanceof HDStoryDetailsActivity) {
            HDStoryDetailsActivity v = (HDStoryDetailsActivity) getActivity();
            v.hideCommentFragment();
        } else if (getActivity() instanceof HDUserSpaceActivity) {
            ((HDUserSpaceActivity) getActivity()).hideCommentFragment();
        } else if (getActivity() instanceof HDUserCenterActivity) {
            ((HDUserCenterActivity) getActivity()).hideComment();
        } else if (getActivity() instanceof HDStudyRecordsActivity) {
            ((HDStudyRecordsActivity) getActivity()).hideComment();
        }
    }

    // 故事评论列表
    private void loadSceneComments(boolean clear) {
        // Only a clearing load shows the loading indicator and rewinds to page 1; loading more
        // keeps the current page value.
        if (clear) {
            showLoading(true);
            page = 1;
        }
        SceneApi.getSceneCommentList(targetId, page, 20, new SceneCommentCallback(this, clear));

    }

    // 上课记录评论列表
    private void loadStudyRecordComments(boolean clear) {
        if (clear) {
            showLoading(true);
            page = 1;
        }
        // Unlike the scene comment list, this request sends the user's id and token, so it needs a
        // current user.
        StudyRecordApi.getCriticList(user.userId, user.token, targetId, page, 20,
                new StudyRecordCommentCallback(this, clear));
    }

    final void toggleFaceKeyboard() {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so the toggle then
        // shows the panel.
        boolean shouldShow = faceKeyboardView.getVisibility() != View.VISIBLE;
        showFaceKeyboard(shouldShow);
    }

    final void showFaceKeyboard(boolean show) {
        if (show) {
            faceKeyboardView.setVisibility(View.VISIBLE);
            // Showing the emoji panel closes the soft keyboard so the two do not overlap; hiding
            // the panel does not reopen the soft keyboard.
            KeyboardUtils.hideSoftInput(getActivity());
        } else {
            faceKeyboardView.setVisibility(View.GONE);
        }

    }

}
