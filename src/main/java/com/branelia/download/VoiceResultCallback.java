/*
 * Receives the grammar download task's final code: 1 on success, or -2 when a grammar file fails.
 */
package com.branelia.download;

public interface VoiceResultCallback {
	void onResult(int result);
}
