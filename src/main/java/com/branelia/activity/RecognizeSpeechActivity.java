package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.network.api.UpdateApi;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens that follow-read with the speech engine. It keeps the grammars loaded for the
 * current lesson and the path the next recording goes to, builds the arguments of a
 * RecognizeBaseFragment, and turns the fragment's result into a map whose "items" entry is the
 * engine's word list ("word:confidence:?:?:errorType ..."), handed to onRecognizeResult(Map).
 */
public abstract class RecognizeSpeechActivity extends TtsBaseActivity {

	static final String EXTRA_PREFIX = "com.peldato.standalone.mobiletoolkit.extra.";

	private final ArrayList<String> grammars = new ArrayList<String>();

	private String recordFilePath;

	/** Grammars (ids or grammar file names in the grammars cache dir) the recognizer may use. */
	public void setGrammars(ArrayList<String> list) {
		grammars.clear();
		if (list != null) {
			grammars.addAll(list);
		}
		GyLog.d("setGrammars:" + grammars);
	}

	/** The PCM file the next recording is written to. */
	public void setRecordFilePath(String path) {
		recordFilePath = path;
	}

	/**
	 * Arguments for a RecognizeBaseFragment that recognizes against the given grammars (all loaded
	 * grammars when none is given). Null when there is no grammar to recognize against.
	 */
	public Bundle createRecognizeArguments(String... keys) {
		ArrayList<String> use = new ArrayList<String>();
		if (keys != null) {
			for (String key : keys) {
				if (!TextUtils.isEmpty(key)) {
					use.add(key);
				}
			}
		}
		if (use.isEmpty()) {
			use.addAll(grammars);
		}
		if (use.isEmpty()) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH");
		bundle.putString(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		bundle.putInt(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		bundle.putString(EXTRA_PREFIX + "APPLICATION_NAME", getPackageName());
		bundle.putString(EXTRA_PREFIX + "APPLICATION_VERSION", AppEnvironment.VERSION_NAME);
		bundle.putBoolean(EXTRA_PREFIX + "DETAIL_RESULT", true);
		bundle.putInt(EXTRA_PREFIX + "SAMPLING_RATE", 16000);
		bundle.putFloat(EXTRA_PREFIX + "CONFIDENCE_LEVEL", 0.5f);
		bundle.putString(EXTRA_PREFIX + "RESOURCE_PATH", AppEnvironment.getGrammarsCacheDir());
		bundle.putStringArray(EXTRA_PREFIX + "GRAMMARS", use.toArray(new String[use.size()]));
		if (recordFilePath != null) {
			bundle.putString(EXTRA_PREFIX + "RECORD_FILE", recordFilePath);
			bundle.putString("bundle_local_record_file", recordFilePath);
		}
		return bundle;
	}

	/**
	 * Result of one recognition (posted by RecognizeBaseFragment). RESULT_OK with a word list goes
	 * to onRecognizeResult(Map); the error codes (1 empty, 2 client, 5 audio/licence, 16 utterance
	 * over, 16777217 bad arguments) are told to the user. A cancelled recognition shows nothing.
	 */
	public void onSpeechResult(int resultCode, Intent data) {
		GyLog.d("onSpeechResult:" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<String> results = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("items", results.get(0));
				map.put("grammar", data.getStringExtra(EXTRA_PREFIX + "RESULTS_GRAMMAR"));
				map.put("tag", data.getStringExtra(EXTRA_PREFIX + "RESULT_TAG"));
				map.put("confidence", String.valueOf(data.getFloatExtra(EXTRA_PREFIX + "RESULTS_CONFIDENCE_LEVEL", 0f)));
				onRecognizeResult(map);
			} else {
				showToast(R.string.recognize_error_empty);
			}
		} else if (resultCode == 1) {
			showToast(R.string.recognize_error_empty);
		} else if (resultCode == 2) {
			showToast(R.string.recognize_error_client);
		} else if (resultCode == 5) {
			showToast(R.string.recognize_error_audio);
		} else if (resultCode == 16) {
			showToast(R.string.recognize_error_timeout);
		} else if (resultCode == 16777217) {
			showToast(R.string.recognize_error_args);
		}
	}

	/** The recognized words: map "items" = "word:confidence:?:?:errorType ...". */
	protected abstract void onRecognizeResult(Map<String, String> results);

	/**
	 * Asks the server for the newest version; a newer one shows the update window. When quiet is
	 * false, an up-to-date app says so.
	 */
	public void requestCheckVersion(boolean quiet) {
		UpdateApi.checkUpdate(new VersionCheckCallback(this, quiet));
	}
}
