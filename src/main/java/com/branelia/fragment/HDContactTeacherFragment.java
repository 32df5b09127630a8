/*
 * Lists messages from TutorMessageApi and sends new ones to the teacher whose id AppParams holds,
 * with an emoji keyboard attached to the text box. After injection, initViews sets up the adapter,
 * pull-to-refresh on both ends and the click and touch listeners, and loadMessages then fetches
 * the list. sendMessage rejects empty text with a toast and hides the emoji panel before it sends.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.TutorMessageApi;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDContactTeacherFragment extends BaseFragment {

    @ResId(R.id.plv)
    PullToRefreshListView listView;
    TutorMessageAdapter adapter;
    @ResId(R.id.tutor_message_input_face)
    ImageView faceButton;
    @ResId(R.id.tutor_message_input_text)
    EditText inputText;

    int page = 0;
    ArrayList<HDTutorMessageModel> messages = new ArrayList<HDTutorMessageModel>();

    @ResId(R.id.tutor_message_send)
    private ImageView sendButton;
    @ResId(R.id.face_keyboard_view)
    private FaceKeyboardView faceKeyboardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_contact_teacher, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initViews();
        loadMessages(true);
    }

    private void initViews() {
        adapter = new TutorMessageAdapter(this);
        listView.setAdapter(adapter);
        // Mode.BOTH turns on pulling from both the top and the bottom of the list.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new ContactRefreshListener(this));
        faceButton.setOnClickListener(new ContactInputToggleClickListener(this));
        sendButton.setOnClickListener(new ContactRetryClickListener(this));
        // 140 is the maximum length given to the emoji keyboard for the message box.
        bindFaceKeyboard(inputText, 140);
    }

    private void bindFaceKeyboard(EditText edt, final int maxLength) {

        faceKeyboardView = (FaceKeyboardView) findViewById(R.id.face_keyboard_view);
        faceKeyboardView.bindEditText(edt, maxLength);

        showFaceKeyboard(false);

        edt.setOnTouchListener(new ContactTouchListener(this));

    }

    /**
     * The clear flag is ignored: every call shows the loading indicator and asks for the whole
     * list, with no page argument.
     */
    final void loadMessages(boolean clear) {
        showLoading(true);
        TutorMessageApi.getTutorLeaveMessageList(new TutorMessageListCallback(this));
    }

    final void sendMessage() {
        String content = inputText.getText().toString();
        // Only a null or zero-length string is rejected; text made only of spaces is not empty to
        // TextUtils.isEmpty and is sent.
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.notify_msg_cannot_be_empty);
        } else {
            // The emoji panel is hidden before the request goes out; the input text is not cleared
            // in this method.
            showFaceKeyboard(false);
            showLoading(true);

            TutorMessageApi.sendTutorLeaveMessage(AppParams.getInstance().getTeacherInfo().id, content,
                    new SendMessageCallback(this));
        }
    }

    final void showFaceKeyboard(boolean show) {
        if (show) {
            // Opening the emoji panel hides the soft keyboard, and closing the panel leaves the
            // soft keyboard closed.
            faceKeyboardView.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(getActivity());
        } else {
            faceKeyboardView.setVisibility(View.GONE);
        }

    }

    final void toggleFaceKeyboard() {
        // INVISIBLE counts as hidden, so toggling from INVISIBLE shows the panel.
        boolean shouldShow = faceKeyboardView.getVisibility() != View.VISIBLE;
        showFaceKeyboard(shouldShow);
    }
}
