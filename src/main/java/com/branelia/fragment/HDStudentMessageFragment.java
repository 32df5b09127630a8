/*
 * Shows a message thread with one tutor and lets the user post new messages, with an emoji
 * keyboard beside the text input. onCreate reads the tutor id from the "extra0" argument.
 * onViewCreated then injects the views, binds the list and input listeners and loads the first
 * page. The adapter, listeners and callbacks all receive this fragment, through which they can
 * reach messages.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDStudentMessageFragment extends BaseFragment {

  @ResId(R.id.plv)
  PullToRefreshListView messageList;
  @ResId(R.id.tutor_message_input_text)
  EditText inputText;
  @ResId(R.id.tutor_message_input_face)
  ImageView faceButton;
  @ResId(R.id.tutor_message_send)
  private ImageView sendButton;
  @ResId(R.id.face_keyboard_view)
  private FaceKeyboardView faceKeyboard;

  private String tutorId;

  MessageAdapter adapter;
  /**
   * loadMessages works out its own page from messages.size() and does not read this field.
   */
  int page = 0;
  ArrayList<HDTutorMessageModel> messages = new ArrayList<HDTutorMessageModel>();

  private void setupList() {
    adapter = new MessageAdapter(this);
    messageList.setAdapter(adapter);
    messageList.setMode(Mode.BOTH);
    messageList.setOnRefreshListener(new MessageRefreshListener(this));
    faceButton.setOnClickListener(new FaceButtonClickListener(this));
    sendButton.setOnClickListener(new SendClickListener(this));
    // Limits face-keyboard input into the text field to 140.
    setupFaceInput(inputText, 140);
  }

  private void setupFaceInput(EditText edit, int maxLength) {
    // Looks the keyboard view up again and overwrites the injected field before binding it to the
    // input.
    faceKeyboard = (FaceKeyboardView) findViewById(R.id.face_keyboard_view);
    faceKeyboard.bindInput(edit, maxLength);
    setFaceKeyboardVisible(false);
    edit.setOnTouchListener(new MessageTouchListener(this));
  }

  final void loadMessages(boolean clean) {
    // A clean load always asks for page 1. Otherwise the page comes from the loaded count: 20
    // messages give page 3, and 25 give 2 + 1 + 1 = 4.
    int page = 1;
    if (!clean) {
      int count = this.messages.size();
      page = count / 10 + 1;
      if (count % 10 > 0) {
        ++page;
      }
    }
    showLoading(true);
    // MessagesLoadCallback gets the clean flag along with the fragment to handle the page it
    // receives.
    TutorApi.getLeaveMessageViewList(page, 10, tutorId, new MessagesLoadCallback(this, clean));
  }

  final void sendMessage() {
    String msg = this.inputText.getText().toString();
    if (TextUtils.isEmpty(msg)) {
      showToast(R.string.notify_msg_cannot_be_empty);
      return;
    }
    // Hides the emoji keyboard before sending; the text field is not cleared here.
    setFaceKeyboardVisible(false);
    showLoading(true);
    TutorApi.sendLeaveMessageToStu(tutorId, msg, new SendMessageCallback(this));
  }

  final void setFaceKeyboardVisible(boolean visible) {
    // Showing the emoji keyboard also hides the soft keyboard, so only one input panel is up;
    // hiding it leaves the soft keyboard alone.
    if (visible) {
      faceKeyboard.setVisibility(View.VISIBLE);
      KeyboardUtils.hideKeyboard(getActivity());
    } else {
      faceKeyboard.setVisibility(View.GONE);
    }
  }

  final void toggleFaceKeyboard() {
    setFaceKeyboardVisible(faceKeyboard.getVisibility() != View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs arguments to be set, or getArguments() returns null and this line throws.
    this.tutorId = this.getArguments().getString("extra0");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.hd_fragment_tutor_msg, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Injector.inject(this, view);
    setupList();
    loadMessages(true);
  }
}
