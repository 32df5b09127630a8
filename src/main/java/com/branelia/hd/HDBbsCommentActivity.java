/*
 * Shows the replies under one post or message and lets the user answer with text, faces or a
 * recorded voice clip. The post id and comment type come from the intent. The type chooses which
 * MessageApi calls load pages of 20 replies and send new ones (community calls for type 1, message
 * calls otherwise). Listener and callback classes each receive this activity and drive it through
 * the package-private methods. Voice input must run in order: prepareRecorder, then
 * beginRecording, then stopRecording. The clip is then read back from its fixed temp file by
 * encodeRecordAsBase64. The face keyboard and the soft keyboard are kept from showing together.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.adapter.CommentListAdapter;
import com.branelia.network.api.MessageApi;
import com.branelia.network.model.HDMsgModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.Base64;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HDBbsCommentActivity extends BaseFragmentActivity{
	@ResId(R.id.back_btn)
	private ImageView backButton;

	@ResId(R.id.plv)
	PullToRefreshListView listView;
	
	@ResId(R.id.bbs_voice)
	private ImageView voiceButton;
	@ResId(R.id.bbs_input_comment)
	EditText inputEdit;
	@ResId(R.id.presson)
	ImageView pressToTalk;
	@ResId(R.id.voice_anim)
	ImageView voiceAnim;
	@ResId(R.id.bbs_add_face)
	private ImageView faceButton;
	@ResId(R.id.bbs_add_more)
	private ImageView moreButton;
	@ResId(R.id.bbs_send_comment)
	private ImageView sendButton;
	@ResId(R.id.face_keyboard_view)
	private FaceKeyboardView faceKeyboard;
	

	private HDUserModel user;
	
	/**
	 * 1 selects the community API pair in loadComments and sendComment; any other value selects
	 * the message API pair. onCreate defaults it to 1 when the intent has no "extra1".
	 */
	private int commentType;
	
	MediaRecorder recorder;
	private String recordPath;
	
	/**
	 * Last value passed to setInputMode: 0 text, 1 press-to-talk, 2 text with the face keyboard
	 * button showing the text icon.
	 */
	int inputMode;
	
	AnimationDrawable recordAnimation;
	
	CommentListAdapter commentAdapter;
	
	/**
	 * Stored touch position and state flags that the input and touch listener classes receive
	 * through this activity; the shown code only initialises them, plus setState for state.
	 */
	float touchStartY = 0.0f;
	
	int state = 0;
	boolean sendEnabled = true;
	boolean recordEnabled = true;
	boolean moreEnabled = true;
	
	Handler handler = new Handler();
	
	//录音触发时间
	long recordStartTime = 0;
	boolean recording = false;
	
	String bbsId;
	
	HDMsgModel targetMessage;
	
	ArrayList<HDMsgModel> messages = new ArrayList<HDMsgModel>();
	
	/**
	 * Page number for the next loadComments call; a fresh load resets it to 1.
	 */
	int page = 1;
	
	private void initViews(){
		backButton.setOnClickListener(new BbsCommentBackClickListener(this));

		// The voice_anim image must carry an AnimationDrawable, or this cast throws
		// ClassCastException.
		recordAnimation = (AnimationDrawable) voiceAnim.getDrawable();
		
		listView.setOnRefreshListener(new CommentRefreshListener(HDBbsCommentActivity.this));
		voiceButton.setOnClickListener(new ModeToggleClickListener(HDBbsCommentActivity.this));
		pressToTalk.setOnTouchListener(new VoiceRecordTouchListener(HDBbsCommentActivity.this));

		faceButton.setOnClickListener(new ModeSwitchClickListener(HDBbsCommentActivity.this));
		
		// The photo button is hidden, but its listener is still attached, so making it visible
		// again is enough to enable it.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new CommentPhotoClickListener(HDBbsCommentActivity.this));
		
		sendButton.setOnClickListener(new SendCommentClickListener(HDBbsCommentActivity.this));
		
		// Text input is limited to 140 characters by the face keyboard binding.
		initFaceKeyboard(inputEdit,140);
		
		// First load is a fresh one: shows loading and starts from page 1.
		loadComments(true);
	}
	
	/**
	 * Opens the screen with a slide animation; type is stored as "extra1" and becomes commentType.
	 */
	public static void start(Context context,String bbsId, int type){
		Intent intent = new Intent(context, HDBbsCommentActivity.class);
		intent.putExtra("extra0", bbsId);
		intent.putExtra("extra1", type);
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}
	

	private void initFaceKeyboard(EditText editText,int maxLen){
		// Looks the view up again by id, giving the same result as injection as long as the layout
		// has one face_keyboard_view.
		faceKeyboard = (FaceKeyboardView) this.findViewById(R.id.face_keyboard_view);
		faceKeyboard.bindEditText(editText,maxLen);
		
		// Starts with the face keyboard hidden so the screen opens in plain text input.
		showFaceKeyboard(false);
		
		editText.setOnTouchListener(new CommentTouchListener(this));
	}
	

	/**
	 * A non-fresh call requests whatever page is currently stored, so the next page number must be
	 * set before calling it; a fresh call resets page to 1 and shows loading first.
	 */
	void loadComments(final boolean freshPage){
		if(freshPage){
			showLoading(true);
			page = 1;
		}
		if(commentType == 1){
			MessageApi.getCommunityChildren(bbsId, page, 20, new BbsDataCallback(this, freshPage));
		} else {
			MessageApi.getMessageChildrenList(bbsId, page, 20, new BbsChildrenCallback(this, freshPage));
		}
	}

	void sendComment(int type, String text) {
		showLoading(true);
		// Needs user and targetMessage to be non-null, since both are dereferenced here; user is
		// read in onCreate, and targetMessage is set outside this class.
		if (commentType == 1) {
			MessageApi.saveCommunityMessage(user.userId, user.token, type, text, targetMessage.getMessageId(), new CommentPostCallback(HDBbsCommentActivity.this));
		} else {
			MessageApi.sendMessage(user.userId, user.token, type, text, targetMessage.getMessageId(), new CommentSendCallback(HDBbsCommentActivity.this));
		}
	}
	
	final void prepareRecorder(){
		// Every recording reuses one fixed file, so an older file there is deleted first and each
		// clip starts empty.
		recordPath = AppEnvironment.getStudyRecordVoiceDir();
		recordPath += "temp_record.amr";
		
		File file = new File(recordPath);
		if(file.exists()){
			file.delete();
		}
		
		// Android's MediaRecorder requires the audio source before the output format, and the
		// format before the encoder, so these calls must stay in this order.
		recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setOutputFile(recordPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
	}
	
	void setState(int state){
		this.state = state;
	}
	
	/**
	 * Shows the views for the chosen mode; the icons show which mode each button switches to next.
	 * Values other than 0, 1 and 2 change no view but are still stored in inputMode.
	 */
	void setInputMode(int mode){
		switch (mode) {
			case 0:
				inputEdit.setVisibility(View.VISIBLE);
				inputEdit.setFocusable(true);
				inputEdit.setFocusableInTouchMode(true);
				inputEdit.requestFocus();
				// ShowKeyboardRunnable is posted 200 ms after the focus request instead of running
				// straight away.
				BraneliaApp.getHandler().postDelayed(new ShowKeyboardRunnable(this), 200);
				pressToTalk.setVisibility(View.GONE);
				//下次为发表情
				faceButton.setImageResource(R.drawable.bbs_send_face);
				//下次为发录音
				voiceButton.setImageResource(R.drawable.bbs_voice);
				break;
				
			case 1:
				inputEdit.setVisibility(View.GONE);
				pressToTalk.setVisibility(View.VISIBLE);
				//下次为发表情
				faceButton.setImageResource(R.drawable.bbs_send_face);
				//下次为发输入
				voiceButton.setImageResource(R.drawable.bbs_addtext);
				break;

			case 2:
				inputEdit.setVisibility(View.VISIBLE);
				pressToTalk.setVisibility(View.GONE);
				//下次为输入
				faceButton.setImageResource(R.drawable.bbs_addtext);
				//下次为录音
				voiceButton.setImageResource(R.drawable.bbs_voice);
				break;
		}
		
		inputMode = mode;
	}

	final void beginRecording(){
        // On prepare failure the recorder is released and set to null. Recording and the timer are
        // not started, and stopRecording then does nothing.
        try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
        
        recorder.start();
        recordStartTime = System.currentTimeMillis();
        // Runs recordTimer (a VoiceTimeLimitRunnable) right away on this activity's handler, once
        // the start time is stored.
        handler.postDelayed(recordTimer, 0);
	}
	
	final void stopRecording(){
		if(recorder != null){
			recorder.stop();
	        //释放
	        recorder.release();
	        recorder = null;
		}
	}
	
	/**
	 * Reads the whole temp recording into a buffer sized to the file length and Base64-encodes it.
	 * If any exception occurs it returns the empty string, and the stream is closed in every case.
	 */
	final String encodeRecordAsBase64(){
		String voicesByte64 = "";
		FileInputStream input = null;
		try {
			File file = new File(recordPath);
			byte[] buffer = new byte[(int)file.length()];
			
			input = new FileInputStream(file);
			input.read(buffer);
			
			//把语音转为字符串
			voicesByte64 = Base64.encodeBytes(buffer);
			
			return voicesByte64;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		
		return voicesByte64;
	}
	
	void showFaceKeyboard(boolean show){
		if(show){
			faceKeyboard.setVisibility(View.VISIBLE);
			// Hides the soft keyboard whenever the face keyboard is shown, so the two never cover
			// the input together.
			KeyboardUtils.hideSoftInput(HDBbsCommentActivity.this);
		} else {
			faceKeyboard.setVisibility(View.GONE);
		}
	}

	final void toggleFaceKeyboard(){
		boolean show = faceKeyboard.getVisibility() != View.VISIBLE;
		showFaceKeyboard(show);
	}
	
	/**
	 * Field initialiser, so the runnable exists and holds this activity before onCreate runs.
	 */
	Runnable recordTimer = new VoiceTimeLimitRunnable(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_activity_bbscomment);
		Injector.inject(this);
		
		// Extras are read before initViews because its loadComments call uses bbsId and
		// commentType.
		bbsId = getIntent().getStringExtra("extra0");
		commentType = getIntent().getIntExtra("extra1", 1);
		
		user = AppParams.getInstance().getCurrentUser();
		initViews();
		
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Stops any voice clip the list adapter is playing when the screen leaves the foreground;
		// the adapter can still be null if it has not been created.
		if(commentAdapter != null){
			commentAdapter.stopVoice();
		}
	}
}
