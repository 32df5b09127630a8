// Stand-in for the JH statistics SDK's signer (its native code isn't available): the auth code of a
// record is the MD5 hex of its text.
package com.jh.sdk;

import com.cyrerex.lib.utils.Md5Utils;

public class JHAuth {
    public static String GetAuthCode(String value) {
        return Md5Utils.getMd5(value);
    }
}
