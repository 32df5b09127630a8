// Stand-in for the Sina Weibo SDK, obfuscated names as the app calls them: com.sina.weibo.sdk.b.c is
// the SDK's exception.
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {
	public c(String message) {
		super(message);
	}
}
