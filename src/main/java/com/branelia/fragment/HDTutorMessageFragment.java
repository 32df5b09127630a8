/*
 * Leave-message screen for one tutor, with a pull-to-refresh list, a text input with an emoji
 * panel, and a send button. After injection, setupViews wires the list, listeners and face
 * keyboard, and loadMessages then requests the list for tutorModel.id. Sending posts the input to
 * tutorModel.videoCallUserModel.id and reports through TutorMessageSendCallback.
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
import com.branelia.network.model.HDTutorModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDTutorMessageFragment extends BaseFragment {

	@ResId(R.id.plv)
	PullToRefreshListView listView;
	@ResId(R.id.tutor_message_input_face)
	ImageView faceButton;
	@ResId(R.id.tutor_message_input_text)
	EditText inputText;
	@ResId(R.id.tutor_message_send)
	private ImageView sendButton;
	@ResId(R.id.face_keyboard_view)
	private FaceKeyboardView faceKeyboard;
	
	private HDTutorModel tutorModel;
	HDTutorMessageAdapter adapter;
	int page = 0;
	ArrayList<HDTutorMessageModel> messages = new ArrayList<HDTutorMessageModel>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the arguments must hold a serializable HDTutorModel under "extra0".
		tutorModel = (HDTutorModel) getArguments().getSerializable("extra0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hd_fragment_tutor_msg, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Injector.inject(this, view);
		setupViews();
		
		loadMessages(true);
	}
	
	private void setupViews() {
		adapter = new HDTutorMessageAdapter(this);
		listView.setAdapter(adapter);
		// Mode.BOTH allows refresh by pulling from either end of the list.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new TutorMessageRefreshListener(this));
		faceButton.setOnClickListener(new TutorFaceButtonClickListener(this));
		sendButton.setOnClickListener(new TutorSendClickListener(this));
		setupFaceKeyboard(inputText, 140);
	}
	
	private void setupFaceKeyboard(EditText editText, int limit) {
		// The panel is looked up again by id even though injection already set it. It starts
		// hidden, and touches on the input go to TouchHideKeyboardListener.
		faceKeyboard = (FaceKeyboardView) findViewById(R.id.face_keyboard_view);
		faceKeyboard.bindEditText(editText, limit);
		setFaceKeyboardVisible(false);
		editText.setOnTouchListener(new TouchHideKeyboardListener(this));
	}
	
	final void loadMessages(boolean reset) {
		showLoading(true);
		TutorApi.getStuLeaveMessageList(tutorModel.id,
				new HDTutorMessageListCallback(this));
	}
	
	final void sendMessage() {
		String id = tutorModel.videoCallUserModel.id;
		// Only zero-length input is rejected, with a toast and no request. Whitespace-only text
		// passes TextUtils.isEmpty.
		String text = inputText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			showToast(R.string.notify_msg_cannot_be_empty);
		}
		else {
			setFaceKeyboardVisible(false);
			showLoading(true);
			TutorApi.sendLeaveMessageToTutor(id, text, new TutorMessageSendCallback(this));
		}
	}
	
	final void setFaceKeyboardVisible(boolean visible) {
		if (visible) {
			// Showing the emoji panel also hides the soft keyboard so the two never overlap.
			// Hiding the panel does not reopen the soft keyboard.
			faceKeyboard.setVisibility(View.VISIBLE);
			KeyboardUtils.hideSoftKeyboard(getActivity());
		}
		else {
			faceKeyboard.setVisibility(View.GONE);
		}
	}
	
	final void toggleFaceKeyboard() {
		// Any visibility other than VISIBLE, INVISIBLE included, counts as hidden, so the toggle
		// then shows the panel.
		setFaceKeyboardVisible(!(faceKeyboard.getVisibility() == View.VISIBLE));
	}
}
