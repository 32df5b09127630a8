package com.branelia.manager;

/**
 * Told by GyMediaPlayManager when a played media ends: success false when it could not be played.
 */
public interface GyMediaListener {
	void onFinish(boolean success);
}
