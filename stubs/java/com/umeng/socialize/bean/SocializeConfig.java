// Stand-in for the Umeng social SDK (com.umeng.socialize): the share panel's config (platforms,
// SSO handlers by request code, listeners). The one-letter fields are the SDK's internal fields
// that the app resets by reflection (f = handlers, o, p, s = click sources, t = tokens).
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
	private SparseArray<UMSsoHandler> f = new SparseArray<UMSsoHandler>();
	private Object o;
	private Object p;
	private Map<String, List<String>> s = new HashMap<String, List<String>>();
	private List<String> t = Collections.synchronizedList(new ArrayList<String>());
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	public void setPlatforms(SHARE_MEDIA... medias) {
		platforms.clear();
		Collections.addAll(platforms, medias);
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		f.put(handler.getRequstCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return f == null ? null : f.get(requestCode);
	}

	public SparseArray<UMSsoHandler> getSsoHandlersMap() {
		return f;
	}

	public List<SocializeListeners.SnsPostListener> getListeners() {
		return listeners;
	}

	public void cleanListeners() {
		listeners.clear();
	}
}
