/*
 * Runs one voice session in one of three modes, chosen from the "action" argument: speech
 * recognition, speaker enrollment or speaker verification. onViewCreated creates the controller,
 * feeds it every fragment argument through readArguments, attaches the app engine and calls
 * setupPeldaTo. Controller callbacks either finish at once through finishWithResult, which packs
 * the controller's tags (and in verification mode its scores) into an Intent and posts it to the
 * app handler, or store an ErrorCallbackListener. stopRecord later runs that stored listener
 * instead of touching the controller. The media button receiver is registered in onResume and
 * unregistered in onPause, so onViewCreated must have built it first.
 */
package com.branelia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldato.standalone.mobiletoolkit.AmiAgencyViewController;
import com.peldato.standalone.mobiletoolkit.AmiAgencyViewListener;
import com.peldato.standalone.mobiletoolkit.AmiMediaButtonLocalReceiver;
import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that drives PeldaTo recognition through AmiAgencyViewController and receives its
 * callbacks. Each recognition ends in at most one result, which is posted as a
 * RecognizeResultRunnable. run() turns the loading indicator on.
 */
public class RecognizeBaseFragment extends BaseFragment implements AmiAgencyViewListener, Runnable
{
	// 1: 音声認識, 4: 声紋登録, 5: 声紋照合
	private int recognizeMode = 1;
	/**
	 * Built in onViewCreated and used by onResume when it registers the receiver.
	 */
	private IntentFilter intentFilter;
	private AmiMediaButtonLocalReceiver mediaButtonReceiver;
	private Configuration configuration;
	private AmiAgencyViewController agencyController;

	private ImageView cancelImage;

	/**
	 * Set by the empty-result, license, audio and client error callbacks; stopRecord runs it once
	 * and clears it.
	 */
	private ErrorCallbackListener errorCallback = null;

	/**
	 * Once true, finishWithResult ignores every later call; nothing in this class sets it back to
	 * false.
	 */
	private boolean resultDelivered = false;

	/**
	 * Upper bound applied by trimResults to an OK result list; replaced by a non-zero
	 * EXTRA_MAX_RESULTS argument.
	 */
	private int maxResults = 1;
	/**
	 * Lets showError hide the loading indicator only on its first call.
	 */
	private boolean errorShown = false;
	/**
	 * Guards startRecord so a paused controller is resumed only once until stopRecord pauses it
	 * again.
	 */
	private boolean recordResumed = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Log.d("BraneliaApp", "recognizeBaseActivity onViewCreated...");
		cancelImage = (ImageView) findViewById(R.id.cancel_iv);
		// The controller must exist before readArguments, because readArguments calls its setters;
		// passing this routes every listener callback to the methods below.
		agencyController = new AmiAgencyViewController(getActivity().getApplicationContext(), this);
		// インテントの解析
		readArguments();
		configuration = getResources().getConfiguration();

		BraneliaApp eapp = BraneliaApp.getInstance();
		// The engine is attached after the arguments are applied and before setupPeldaTo.
		agencyController.setRecognizerEngine(eapp);

		String command_mode = "com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH";
		// Without arguments the mode string stays the speech recognition action; getString with a
		// default covers a bundle that has no "action" key.
		if (getArguments() != null)
		{
			command_mode = getArguments().getString("action", "com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH");
		}

		// セットアップ
		agencyController.setupPeldaTo(getArguments().getString(RecognizerIntent.EXTRA_LANGUAGE_MODEL),
				command_mode);

		// ハードウェアボタンの優先度を上げる
		intentFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
		// AUDIO_BECOMING_NOISY is added so the same receiver also hears audio output being
		// switched away, such as a headset being unplugged.
		intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		// Priority 1000 places this filter ahead of lower-priority receivers for ordered
		// broadcasts.
		intentFilter.setPriority(1000);
		// The receiver forwards media button events to the controller; it only listens between
		// onResume and onPause.
		mediaButtonReceiver = new AmiMediaButtonLocalReceiver(agencyController);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("BraneliaApp", "start of onCreate");
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vw = inflater.inflate(R.layout.fragment_recognize_base, container, false);
		return vw;
	}

	@Override
	public void onDestroy()
	{
		Log.v("BraneliaApp", "onDestroy");
		// The controller is cancelled before it is released, then nulled so that later calls to
		// finishWithResult and stopRecord skip it.
		if (agencyController != null)
		{
			agencyController.cancelPeldaTo();
			agencyController.releasePeldaTo();
			agencyController = null;
		}
		super.onDestroy();
		Log.v("BraneliaApp", "end of onDestroy");
	}

	@Override
	public void onPause()
	{
		Log.v("BraneliaApp", "onPause");
		super.onPause();

		if (getActivity() != null)
		{
			// Pairs with the registerReceiver call in onResume; each pause must follow a resume.
			getActivity().unregisterReceiver(mediaButtonReceiver);
		}

		if (agencyController != null)
			agencyController.cancelPeldaTo();
		Log.d("BraneliaApp", "end of onPause");
	}

	@Override
	public void onResume()
	{
		Log.d("BraneliaApp", "start of onResume");
		super.onResume();
		if (getActivity() != null)
		{
			getActivity().registerReceiver(mediaButtonReceiver, intentFilter);
		}
		Log.d("BraneliaApp", "end of onResume");
	}

	@Override
	public void onStart()
	{
		Log.d("BraneliaApp", "start of onStart");
		super.onStart();
		Log.d("BraneliaApp", "end of onStart");
	}

	@Override
	public void setupFinished()
	{
		Log.d("BraneliaApp", "setupFinished is called");
	}

	@Override
	public void statusChanged(int newStatus, String version)
	{
	}

	@Override
	public void volumeChanged(int volume)
	{
	}

	@Override
	public boolean handleResultAccepted(String result)
	{
		GyLog.d("handleResultAccepted()", result);
		return false;
	}

	@Override
	public boolean handleResultRejected(String result)
	{
		GyLog.d("handleResultRejected()", result);
		return false;
	}

	@Override
	public void resultUpdated(final String text)
	{
		GyLog.d("resultUpdated()", text);
	}

	@Override
	public void nbestResultAccepted(ArrayList<String> resultCache)
	{
		// The loading indicator shown by run() is hidden before any result is chosen.
		setLoading(false);
		if (recognizeMode == 1)
		{
			if (resultCache != null && resultCache.size() > 0)
			{
				// In recognition mode a non-empty list is delivered as RESULT_OK. An empty or null
				// list stores a retry listener for stopRecord and posts code 1, which equals
				// Activity.RESULT_FIRST_USER.
				finishWithResult(Activity.RESULT_OK, resultCache);
			} else
			{
				errorCallback = new RecognizeErrorRetryListener(this);
				finishWithResult(1, null);
			}
		} else if (recognizeMode == 4)
		{
			// Enrollment delivers RESULT_OK with no candidate list.
			finishWithResult(Activity.RESULT_OK, null);
		} else if (recognizeMode == 5)
		{
			if (resultCache != null && resultCache.size() > 0)
			{
				finishWithResult(Activity.RESULT_OK, resultCache);
			} else
			{
				// An empty verification result posts nothing, so resultDelivered stays false and a
				// later call can still deliver a result.
				errorCallback = new RecognizeModeFiveRetryListener(this);
			}
		}
	}

	@Override
	public void resultCanceled()
	{
		finishWithResult(Activity.RESULT_CANCELED, null);
	}

	@Override
	public void licenseError()
	{
		GyLog.d("licenseError()");
		// The controller is cancelled now; the stored listener only runs at the next stopRecord.
		agencyController.doCancelPeldaTo();
		errorCallback = new RecognizeLicenseErrorListener(this);
	}

	@Override
	public void resultCreated()
	{
	}

	@Override
	public void audioError()
	{
		agencyController.doCancelPeldaTo();
		errorCallback = new RecognizeErrorCodeFiveListener(this);
	}

	@Override
	public void resumeFinished(Exception error)
	{
	}

	@Override
	public void utteranceOver()
	{
		finishWithResult(16, null);
	}

	@Override
	public void utteranceTooLong()
	{
	}

	@Override
	public void utteranceTooLoud()
	{
	}

	@Override
	public void clientError()
	{
		agencyController.doCancelPeldaTo();
		errorCallback = new RecognizeErrorCodeTwoListener(this);
	}

	@Override
	public void utteranceStarted()
	{
	}

	@Override
	public void utteranceEnded()
	{
		Log.d("BraneliaApp", "utteranceEnded");
	}

	@Override
	public void showError(String errorCode)
	{
		if (!errorShown)
		{
			setLoading(false);
			errorShown = true;
		}
	}

	private void sendResult(int resultCode, Intent intent)
	{
		// Posting defers delivery to the app handler's thread, so the result is never handled
		// inside the controller callback that produced it.
		BraneliaApp.getHandler().post(new RecognizeResultRunnable(this, resultCode, intent));
	}

	void finishWithResult(int resultCode, ArrayList<String> results)
	{
		// 既に送信済みの場合は送信しない
		if (!resultDelivered)
		{
			// A fresh Intent is built on each call, but only the first call gets past the
			// resultDelivered check.
			Intent intent = new Intent();
			// After onDestroy the controller is null and the Intent carries no tags or scores.
			if (agencyController != null)
			{
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULTS_UTTERANCE_TAG",
						agencyController.getCurrentUtteranceTag());
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULT_TAG", agencyController.getResultTag());
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULTS_GRAMMAR", agencyController.getResultGrammar());
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULTS_CONFIDENCE_LEVEL",
						agencyController.getResultConfidenceLevel());

				// Each verified score becomes "key:value"; for example, an entry ("abc", 0.75f)
				// becomes "abc:0.75".
				if (recognizeMode == 5)
				{
					ArrayList<Map.Entry<String, Float>> scoreCache = agencyController.getVerifiedScores();
					ArrayList<String> scores = new ArrayList<String>();
					for (Map.Entry<String, Float> entry : scoreCache)
					{
						scores.add(entry.getKey() + ":" + entry.getValue().toString());
					}
					intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULT_PROFILEID", scores);
				}
			}
			// Only the OK path trims and attaches the result list; other codes send just the tags.
			// Both paths mark the result as delivered.
			if (resultCode == Activity.RESULT_OK)
			{
				// 最大個数分のみを取り出し
				trimResults(results);
				if (results != null)
				{
					intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results);
				}
				sendResult(Activity.RESULT_OK, intent);
				resultDelivered = true;
			} else
			{
				sendResult(resultCode, intent);
				resultDelivered = true;
			}
		}
	}

	/**
	 * 最大個数分までの結果を取出す
	 */
	private void trimResults(ArrayList<String> results)
	{
		if (results != null)
		{
			Log.d("BraneliaApp", "nbestResultAccepted" + "[" + results.size() + "]");
			if (results.size() > maxResults)
			{
				// Removing at the same index repeatedly shifts the later items down. For example,
				// with maxResults 2 and five items, index 2 is removed three times and the first
				// two remain. The caller's list is changed in place.
				int index = maxResults;
				while (index < results.size())
				{
					results.remove(index);
				}
			}
		}
	}

	@Override
	public void run()
	{
		Log.d("BraneliaApp", "run");
		setLoading(true);
	}

	private void setLoading(boolean ishow)
	{
		// Callbacks can arrive after the fragment is detached, when there is no parent activity to
		// update.
		if (getParentActivity() != null)
		{
			getParentActivity().showLoadingAsync(ishow);
		}
	}

	private void readArguments()
	{
		Bundle arguments = getArguments();
		// 音声認識開始のインテント
		String action = null;
		if (arguments != null)
		{
			// A missing or unrecognised action leaves recognizeMode at its default of 1.
			action = arguments.getString("action");
		}
		if (action != null)
		{
			// アクションに応じて音声認識モードを設定する
			if (action.equals("com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH"))
			{
				recognizeMode = 1;
			} else if (action.equals("com.peldato.standalone.mobiletoolkit.SPEAKER_ENROLL"))
			{
				recognizeMode = 4;
			} else if (action.equals("com.peldato.standalone.mobiletoolkit.SPEAKER_VERIFY"))
			{
				recognizeMode = 5;
			}
		}

		// 現在のアプリケーション情報の設定
		String curAppInfo = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.CURRENT_APPINFO");
		// アプリケーション名の設定
		String appName = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.APPLICATION_NAME");
		// アプリケーションバージョンの設定
		String appVersion = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.APPLICATION_VERSION");
		// サービスIDの設定
		String serviceId = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.SERVICEID");
		// サービスパスワードの設定
		String servicePassword = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.SERVICEPASSWORD");
		// コール時の動作設定
		String startedWith = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.STARTED_WITH");
		// 最大個数
		int maxResults = arguments.getInt(RecognizerIntent.EXTRA_MAX_RESULTS, 0);
		if (maxResults != 0)
		{
			// Zero means the argument is absent and the default of 1 is kept. A negative value
			// finishes the session, but the setters below still run, because posting a result does
			// not stop parsing.
			this.maxResults = maxResults;
			if (this.maxResults < 0)
			{
				finishWithResult(16777217, null);
			}
		}
		// 音声認識設定
		// 最大候補数
		int max_candidate = arguments.getInt("com.peldato.standalone.mobiletoolkit.extra.MAX_WORD_CANDIDATE", 1);
		// Defaults to one word candidate when the argument is absent.
		agencyController.setMaxCandidate(max_candidate);
		// 詳細結果取得
		boolean detail_result = arguments.getBoolean("com.peldato.standalone.mobiletoolkit.extra.DETAIL_RESULT", false);
		agencyController.setDetailResult(detail_result);

		// コール時動作
		// 0:なにもしない、1:ビープ音出力、2:バイブレーション
		int started_with = 0;
		// Any value other than the vibrate or beep action leaves started_with at 0.
		if (startedWith != null)
		{
			if (startedWith.equals("com.peldato.standalone.mobiletoolkit.STARTED_WITH_VIBRATE"))
			{
				started_with = 2;
			} else if (startedWith.equals("com.peldato.standalone.mobiletoolkit.STARTED_WITH_BEEP"))
			{
				started_with = 1;
			}
		}

		// アプリケーション名の設定
		agencyController.setApplicationName(appName);
		// アプリケーションバージョンの設定
		agencyController.setApplicationVersion(appVersion);
		// 現在のアプリケーション情報の設定
		agencyController.setCurrentAppInfo(curAppInfo);
		// コール時動作の設定
		agencyController.setStartAction(started_with);
		// サービスIDの設定
		agencyController.setServiceId(serviceId);
		// サービスパスワードの設定
		agencyController.setServicePassword(servicePassword);

		// プロンプトメッセージの取得
		String prompt = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.PROMPT");
		if (prompt != null && prompt.length() > 0)
		{
			// 文字数が64より多い場合は終了する
			if (prompt.length() > 64)
			{
				// A prompt longer than 64 characters, such as one of 65, finishes with the same
				// code as a negative maximum.
				finishWithResult(16777217, null);
			}
		}

		// サンプリング周波数
		int samp_rate = arguments.getInt("com.peldato.standalone.mobiletoolkit.extra.SAMPLING_RATE", 16000);
		// Defaults to 16000 Hz when the argument is absent.
		agencyController.setSamplingRate(samp_rate);

		// 音声認識モード以外の場合にのみ有効
		if (recognizeMode != 1)
		{
			// 声紋ID登録時の上書き許可
			boolean enroll_overwrite = arguments.getBoolean("com.peldato.standalone.mobiletoolkit.extra.ENROLL_OVERWRITE", true);
			// Applied only in enrollment and verification modes; overwriting is allowed by
			// default.
			agencyController.setEnrollOverWrite(enroll_overwrite);
		}

		// 録音データ保存ファイルパスの取得
		String recordFileName = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.RECORD_FILE");
		// Passed on even when null, unlike the segmenter parameter and profile IDs below, which
		// are skipped when absent.
		agencyController.setRecordFile(recordFileName);
		// AmiVoice連携時のBluetoothの制御
		boolean enableBluetooth = arguments.getBoolean("com.peldato.standalone.mobiletoolkit.extra.EXTRA_ENABLE_BLUETOOTHINPUT", false);
		agencyController.setEnableBluetoothInput(enableBluetooth);
		// ディクテーション文グラマの有効/無効設定
		boolean dictationEnabled = arguments.getBoolean("com.peldato.standalone.mobiletoolkit.extra.DICTATION_ENABLED", true);
		agencyController.setDictationEnabled(dictationEnabled);
		// リソースパスの設定
		String resourcePath = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.RESOURCE_PATH");
		agencyController.setReourcePath(resourcePath);

		// Grammarの設定
		String[] grammars = arguments.getStringArray("com.peldato.standalone.mobiletoolkit.extra.GRAMMARS");
		// GRAMMARS takes precedence; ENABLE_GRAMMARS is read only when GRAMMARS is absent, and it
		// may itself be null.
		if (grammars != null)
		{
			agencyController.setGrammars(grammars);
		} else
		{
			String[] enableGrammars = arguments.getStringArray("com.peldato.standalone.mobiletoolkit.extra.ENABLE_GRAMMARS");
			agencyController.setEnableGrammars(enableGrammars);
		}

		// セグメンタパラメータの設定
		String segmenterParam = arguments.getString("com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_PARAM");
		if (segmenterParam != null)
		{
			agencyController.setSegmenterProperties(segmenterParam);
		}

		// プロファイルIDの設定
		ArrayList<String> profileIds = arguments
				.getStringArrayList("com.peldato.standalone.mobiletoolkit.extra.PROFILEIDS");
		if (profileIds != null)
		{
			agencyController.setProfileIds(profileIds);
		}

		// 信頼度しきい値
		float confLvl = arguments.getFloat("com.peldato.standalone.mobiletoolkit.extra.CONFIDENCE_LEVEL", 0.5f);
		agencyController.setConfidenceLevel(confLvl);

		// 速度精度切り替え
		float speed = arguments.getFloat("com.peldato.standalone.mobiletoolkit.extra.SPEED_VS_ACCURCY", 0.5f);
		agencyController.setSpeedVsAccuracy(speed);

		// セグメンタモデルの設定
		try
		{
			// A value of another type throws ClassCastException, which is caught, so the segmenter
			// models are never set. A missing key passes null to the setter.
			HashMap<String, String> map = (HashMap<String, String>) arguments
					.getSerializable("com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_MODELS");
			agencyController.setSegmenterModels(map);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		String localRecordFilePath = arguments.getString("bundle_local_record_file");
		agencyController.setLocalRecordPath(localRecordFilePath);
		Log.d("BraneliaApp", "localRecordFilePath:" + localRecordFilePath);
	}
	
	public void startRecord(){
		GyLog.d("startRecord:");
		// Resumes only a paused controller whose utterance has not ended. The recordResumed flag
		// makes this happen at most once per pause; stopRecord clears it when it pauses.
		if(agencyController!=null&&!recordResumed&&agencyController.isAlreadyPaused()&&!agencyController.isUtteranceEnd()){
        	recordResumed = true;
			agencyController.resumePeldaTo();    			
		}
	}
	
	public void stopRecord(){
		GyLog.d("stopRecord:");
		// A local copy keeps the checks and calls below on the same instance.
		AmiAgencyViewController ctrl = agencyController;
		// A pending error listener takes priority: it runs once and is cleared, and the controller
		// is left untouched in that call.
		if(errorCallback!=null){
			errorCallback.callBack();
			errorCallback = null;
		}else if(ctrl!=null){
	    	// An ended utterance is cancelled. A started one is paused, and recordResumed is
	    	// cleared so startRecord can resume it. One that has not started is cancelled.
	    	if(ctrl.isUtteranceEnd()){    		
	    		ctrl.cancelPeldaTo();
	    	}else{
	    		if(ctrl.isUtteranceStarted()){
	    			recordResumed = false;
	    			ctrl.pausePeldaTo();				
	    		}else{
	    			ctrl.cancelPeldaTo();
	    		}
	    	} 			
		}
	}

}
