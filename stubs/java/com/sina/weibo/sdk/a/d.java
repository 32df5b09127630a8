// Stand-in for the Sina Weibo SDK, obfuscated names as the app calls them: com.sina.weibo.sdk.a.d is
// the auth listener: a() = cancelled, a(Bundle) = completed with the token values, a(c) = error.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {
	void a();

	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c e);
}
