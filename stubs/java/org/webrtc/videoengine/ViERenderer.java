// Stand-in for the WebRTC video engine class org.webrtc.videoengine.ViERenderer used by the Yuntongxun SDK (local camera preview).
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {
	public static SurfaceView CreateLocalRenderer(Context context) {
		return new SurfaceView(context);
	}
}
