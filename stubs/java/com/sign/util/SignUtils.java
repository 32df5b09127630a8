// Stand-in for the statistics signer: signs with SHA1withRSA using java.security, under a key pair
// made once per process (the real signer's key is not available).
package com.sign.util;

import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

public class SignUtils {
    private static KeyPair keyPair;

    private static synchronized KeyPair getKeyPair() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    /** Hex of the text's RSA signature; "" when signing fails. */
    public static String sign(String content) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(getKeyPair().getPrivate());
            signature.update(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : signature.sign()) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
