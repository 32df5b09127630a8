/*
 * Class circle screen: a message list, a notice banner and an input bar that switches between
 * text, voice and emoji input. The mode field picks the backend. Mode 1, the default, uses the
 * community message APIs and shows a back button. Any other mode uses the plain message APIs and
 * adds side margins instead. A voice clip is taken in the order prepareRecorder, startRecording,
 * releaseRecorder, then readRecordBase64 to turn the file into Base64. The listener and callback
 * classes receive this fragment and work on its package-visible fields.
 */
package com.branelia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.adapter.MessageListAdapter;
import com.branelia.core.HomeNotificationSubject;
import com.branelia.core.HomeNotificationObserver;
import com.branelia.core.CommentPostedObserver;
import com.branelia.core.CommentPostedSubject;
import com.branelia.network.api.MessageApi;
import com.branelia.network.api.NoticeApi;
import com.branelia.network.model.HDMsgModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.service.MooerService;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.Base64;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 班级圈
 */
public class HDClassgroupFragment extends BaseFragment {
	@ResId(R.id.back_btn)
	private ImageView backBtn;
	@ResId(R.id.announcement_layout)
	View announcementLayout;
	@ResId(R.id.class_circle_announcement)
	TextView classAnnouncement;
	// 消息列表
	@ResId(R.id.plv)
	PullToRefreshListView messageList;
	// 语音
	@ResId(R.id.bbs_voice)
	private ImageView voiceBtn;
	// 输入
	@ResId(R.id.bbs_input_comment)
	EditText commentInput;
	@ResId(R.id.presson)
	ImageView pressOnBtn;
	@ResId(R.id.voice_anim)
	ImageView voiceAnim;
	// 表情
	@ResId(R.id.bbs_add_face)
	private ImageView faceBtn;
	// 更多功能
	@ResId(R.id.bbs_add_more)
	private ImageView moreBtn;
	// 发送
	@ResId(R.id.bbs_send_comment)
	private ImageView sendBtn;

	@ResId(R.id.mainbg)
	private RelativeLayout mainBg;
	@ResId(R.id.contentlayout)
	private RelativeLayout contentLayout;

	private HDUserModel user;
	private FaceKeyboardView faceKeyboard;
	MessageListAdapter messageAdapter;
	int inputMode;// 0:文本,1:语音,2:表情
	// Flips between 0 and 1 on each tap of the voice/text toggle.
	int keyboardFlag;
	// 录音相关
	MediaRecorder recorder;
	private String recordPath;
	AnimationDrawable voiceAnimDrawable;
	float touchY;

	/**
	 * Must be set through setMode before the view is created. initViews and the adapter read it
	 * once, so a later change only affects which API sendTextComment and loadMessages call.
	 */
	private int mode = 1;
	// 消息数据
	ArrayList<HDMsgModel> messages = new ArrayList<HDMsgModel>();
	int replyIndex = 0;
	boolean canLoadMore = true;
	boolean canRefresh = true;
	boolean canSend = true;

	Handler handler = new Handler();
	long recordStartTime = 0;

	boolean isRecording = false;
	// The finger is still on the record area; false once it is dragged away, which cancels the send.
	boolean inVoiceArea = true;
	// The recording lasted at least one second.
	boolean durationOk = true;
	// Stops the 60 second time-limit polling.
	boolean cancelled = false;

	/**
	 * Starts at 0. Each refresh sets it to 1.
	 */
	int page = 0;

	private CommentPostedObserver messageCountObserver = new MessageCountListener(
			this);

	private HomeNotificationObserver homeNotificationObserver = new LoginStateListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A fragment restored from saved state hides itself in its own transaction, so the
		// recreated instance is not shown by default.
		if (savedInstanceState != null) {
			getFragmentManager()
					.beginTransaction()
					.hide(this)
					.commit();
		}
		// The service is started before super.onCreate, on every creation of this fragment.
		MooerService.start(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hd_fragment_classgroup, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		user = AppParams.getInstance().getCurrentUser();
		initViews();
		loadAnnouncement(true, true);
		// Both observers follow the view's lifetime: they are added here and removed in
		// onDestroyView.
		CommentPostedSubject.getTag().addObserver(messageCountObserver);
		HomeNotificationSubject.getTag().addObserver(homeNotificationObserver);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (messageAdapter != null) {
			// Any clip the adapter is playing is stopped when the screen pauses.
			messageAdapter.stopPlayback();
		}
	}

	@Override
	public void onDestroyView() {
		CommentPostedSubject.getTag().removeObserver(messageCountObserver);
		HomeNotificationSubject.getTag().removeObserver(homeNotificationObserver);
		super.onDestroyView();
	}

	synchronized final void prepareRecorder() {
		// The file name is appended directly, so the directory string must already end with a path
		// separator.
		recordPath = AppEnvironment.getStudyRecordVoiceDir();
		recordPath += "temp_record.amr";
		File file = new File(recordPath);
		// A leftover clip from an earlier recording is deleted, so each recording writes to a
		// fresh file.
		if (file.exists()) {
			file.delete(); // 文件存在就删除
		}
		// MediaRecorder requires this setup order: the source first, then the output format, which
		// must come before the encoder.
		recorder = new MediaRecorder();
		// 设置音频录入源
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置音频输出格式
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// 设置录制好的音频文件保存路径
		recorder.setOutputFile(recordPath);
		// 设置音频编码格式
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	}

	private void initViews() {
		if (mode == 1) {
			mainBg.setBackgroundResource(R.drawable.bg2);
			backBtn.setOnClickListener(new FinishActivityClickListener(this));
		} else {
			backBtn.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout
					.getLayoutParams();
			// The margins are written into the existing layout params object, each set to the
			// px_40 dimension.
			lp.leftMargin = (int) getResources().getDimension(R.dimen.px_40);
			lp.rightMargin = (int) getResources().getDimension(R.dimen.px_40);
		}
		// The banner starts hidden. Clicking it goes to OpenAnnouncementListClickListener.
		announcementLayout.setVisibility(View.GONE);
		announcementLayout.setOnClickListener(new OpenAnnouncementListClickListener(this));
		// The voice_anim image must carry an AnimationDrawable, or this cast throws.
		voiceAnimDrawable = (AnimationDrawable) voiceAnim.getDrawable();
		messageAdapter = new MessageListAdapter(getParentActivity(), messages,
				mode);
		messageList.setAdapter(messageAdapter);
		messageList
				.setOnRefreshListener(new PullRefreshListener(this));
		voiceBtn.setOnClickListener(new ToggleStateClickListener(this));
		pressOnBtn.setOnTouchListener(new VoiceRecordTouchListener(this));
		faceBtn.setOnClickListener(new StateSwitchClickListener(this));
		moreBtn.setOnClickListener(new UploadPhotoClickListener(this));
		sendBtn.setOnClickListener(new SendClickListener(this));
		// The emoji keyboard is bound to the comment input with a 140-character limit.
		initFaceKeyboard(commentInput, 140);
	}

	/**
	 * Shows loading, then sends msgType and msg through the API chosen by mode. The extra argument
	 * is passed as null.
	 */
	void sendTextComment(int msgType, String msg) {
		showLoading(true);
		if (mode == 1) {
			MessageApi.saveCommunityMessage(user.userId, user.token, msgType,
					msg, null, new ClearSearchCallback(this));

		} else {
			MessageApi.sendMessage(user.userId, user.token, msgType, msg, null,
					new ClearSearchRetryCallback(this));
		}
	}

	/**
	 * 初始化表情键盘
	 * 
	 * @param editTxt
	 * @param maxLen
	 */
	private void initFaceKeyboard(EditText editTxt, int maxLen) {
		// The layout must contain face_keyboard_view. The panel starts hidden.
		faceKeyboard = (FaceKeyboardView) findViewById(R.id.face_keyboard_view);
		/** 绑定输入框 **/
		faceKeyboard.bindInput(editTxt, maxLen);
		/** 默认不显示 **/
		setFaceKeyboardVisible(false);
		editTxt.setOnTouchListener(new ClassgroupTouchListener(this));
	}

	/**
	 * Requests 10 messages per page. A refresh shows loading and resets to page 1. Otherwise the
	 * stored page number is requested unchanged.
	 */
	void loadMessages(boolean refresh) {
		if (refresh) {
			showLoading(true);
			page = 1;
		}
		if (mode == 1) {
			MessageApi.getCommunityList(user.userId, user.token, page, 10,
					new MessagePageCallback(this, refresh));
		} else {
			MessageApi.getMessageList(user.userId, user.token, page,
					10, new MessagePageRefreshCallback(this,
							refresh));
		}
	}

	/**
	 * Always requests the first 20 notices. isfirst is passed to AnnouncementsCallback.
	 */
	private void loadAnnouncement(boolean showProgress, boolean isfirst) {
		showLoading(showProgress);
		NoticeApi.getNoticeList(1, 20, new AnnouncementsCallback(this,
				isfirst));
	}

	private void setReplyIndex(int index) {
		this.replyIndex = index;
	}

	final void setKeyBoardFlag(int flag) {
		this.keyboardFlag = flag;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	void setFaceKeyboardVisible(boolean visible) {
		if (visible) {
			// Showing the emoji panel hides the soft keyboard. Hiding the panel does not bring the
			// keyboard back.
			faceKeyboard.setVisibility(View.VISIBLE);
			KeyboardUtils.hideKeyboard(getParentActivity());
		} else {
			faceKeyboard.setVisibility(View.GONE);
		}
	}

	/**
	 * prepareRecorder must run first. If prepare fails, the recorder is released and set to null,
	 * and the time-limit task is never posted, so a later releaseRecorder does nothing.
	 */
	final void startRecording() {
		try {
			recorder.prepare();
		} catch (IOException e2) {
			e2.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();

		recordStartTime = System.currentTimeMillis();
		// A zero delay runs the first time-limit check on the handler's next pass, measured from
		// recordStartTime.
		handler.postDelayed(voiceTimeLimitTask, 0);
	}

	Runnable voiceTimeLimitTask = new VoiceTimeLimitRunnable(this);

	final void setInputMode(int mode) {
		// 0 shows the text input and asks for the keyboard, 1 swaps the input for the
		// press-to-talk button, and 2 shows the input without requesting focus. The face and voice
		// icons switch to show the other mode. Any other value changes no view but is still stored
		// in inputMode.
		switch (mode) {
			case 0:
				commentInput.setVisibility(View.VISIBLE);
				commentInput.setFocusable(true);
				commentInput.setFocusableInTouchMode(true);
				commentInput.requestFocus();
				// The soft keyboard is opened by ShowKeyboardRunnable 200 ms later on the app
				// handler, after focus has been requested.
				BraneliaApp.getHandler().postDelayed(new ShowKeyboardRunnable(this), 200);
				pressOnBtn.setVisibility(View.GONE);
				faceBtn.setImageResource(R.drawable.bbs_send_face);
				voiceBtn.setImageResource(R.drawable.bbs_voice);
				break;
			case 1:
				commentInput.setVisibility(View.GONE);
				pressOnBtn.setVisibility(View.VISIBLE);
				faceBtn.setImageResource(R.drawable.bbs_send_face);
				voiceBtn.setImageResource(R.drawable.bbs_addtext);
				break;
			case 2:
				commentInput.setVisibility(View.VISIBLE);
				pressOnBtn.setVisibility(View.GONE);
				faceBtn.setImageResource(R.drawable.bbs_addtext);
				voiceBtn.setImageResource(R.drawable.bbs_voice);
				break;
			default:
				break;
		}
		inputMode = mode;
	}

	final void releaseRecorder() {
		if (recorder != null) {
			// stop must come before release. Any exception from stop is ignored.
			try {
				recorder.stop();
			} catch (Exception e) {
			}
			recorder.release();
			recorder = null;

		}
	}

	final String readRecordBase64() {
		// Any failure is printed and leaves the result as the empty string. On success the whole
		// file, read in one call into a buffer sized to the file length, is Base64-encoded.
		String base64 = "";
		FileInputStream fis = null;
		try {
			File file = new File(recordPath);
			byte[] data = new byte[(int) file.length()];
			fis = new FileInputStream(file);
			fis.read(data);
			base64 = Base64.encodeBytes(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return base64;
	}

	final void toggleFaceKeyboard() {
		// Flips the emoji panel based on its current visibility.
		setFaceKeyboardVisible(faceKeyboard.getVisibility() != View.VISIBLE);
	}

}
