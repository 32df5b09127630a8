// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.ECVoIPSetupManager (call audio/video settings).
// It keeps the settings in memory; the device is described as two cameras (index 0 back, 1 front) with a 352x288 mode.
package com.yuntongxun.ecsdk;

import android.view.SurfaceView;

public class ECVoIPSetupManager {

	public enum Rotate {
		ROTATE_AUTO, ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
	}

	public enum AudioType {
		AUDIO_AGC, AUDIO_EC, AUDIO_NS
	}

	public enum AudioMode {
		kEcUnchanged, kEcDefault, kEcConference, EC_Aec, EC_Aecm
	}

	private VoIPCallUserInfo userInfo;
	private boolean loudSpeaker;
	private boolean mute;
	private SurfaceView localView;
	private SurfaceView remoteView;
	private int selectedCamera = -1;

	ECVoIPSetupManager() {
	}

	public void setVoIPCallUserInfo(VoIPCallUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int setAudioConfigEnabled(AudioType type, boolean enabled, AudioMode mode) {
		// Applies nothing and returns 0, unlike the SDK, which sets these options on its audio
		// engine.
		return 0;
	}

	public void setVideoView(SurfaceView local, SurfaceView remote) {
		this.localView = local;
		this.remoteView = remote;
	}

	public boolean getLoudSpeakerStatus() {
		return loudSpeaker;
	}

	public void enableLoudSpeaker(boolean enable) {
		loudSpeaker = enable;
	}

	public boolean getMuteStatus() {
		return mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force) {
		CameraInfo[] infos = getCameraInfos();
		if (cameraIndex >= 0 && cameraIndex < infos.length) {
			selectedCamera = cameraIndex;
		}
	}

	public CameraInfo[] getCameraInfos() {
		// A fixed list, unlike the SDK, which reports the device's cameras.
		CameraCapability[] caps = new CameraCapability[] { new CameraCapability(0, 640, 480),
				new CameraCapability(1, 352, 288), new CameraCapability(2, 320, 240) };
		return new CameraInfo[] { new CameraInfo(0, caps), new CameraInfo(1, caps) };
	}
}
