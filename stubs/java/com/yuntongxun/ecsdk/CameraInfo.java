// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.CameraInfo.
package com.yuntongxun.ecsdk;

public class CameraInfo {
	public int index;
	public CameraCapability[] caps;

	public CameraInfo(int index, CameraCapability[] caps) {
		this.index = index;
		this.caps = caps;
	}
}
