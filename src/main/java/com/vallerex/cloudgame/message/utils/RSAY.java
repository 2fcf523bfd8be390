package com.vallerex.cloudgame.message.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding for the key the cloud platform sends.
 */
public class RSAY {

    /** The key from Base64 of its PKCS#8 encoding; throws on anything else. */
    public static PrivateKey loadPrivateKey(String base64Pkcs8) throws Exception {
        byte[] encoded = Base64.decode(base64Pkcs8, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    /** Decrypts Base64 cipher text to UTF-8 text. */
    public static String decryptByPrivateKey(String base64Data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.decode(base64Data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
