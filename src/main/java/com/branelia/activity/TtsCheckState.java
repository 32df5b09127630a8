/*
 * Outcome of a TTS check step: not yet known, passed or failed.
 */
package com.branelia.activity;

enum TtsCheckState {
	UNCHECK,
	SUCCESS,
	FAILED;
}
