package com.cyrerex.lib.http.net;

import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * loopj's request params (android-async-http 1.4.6) under the library's own name.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
		super();
	}

	/**
	 * 1.4.6's JSON body escapes text through one static StringBuilder, so two bodies written at once
	 * mix up; the body is written here, one at a time, and sent as bytes.
	 */
	@Override
	public HttpEntity getEntity(ResponseHandlerInterface progressHandler) throws IOException {
		HttpEntity entity = super.getEntity(progressHandler);
		synchronized (RequestParams.class) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			entity.writeTo(out);
			ByteArrayEntity bytes = new ByteArrayEntity(out.toByteArray());
			bytes.setContentType(entity.getContentType());
			bytes.setContentEncoding(entity.getContentEncoding());
			return bytes;
		}
	}
}
