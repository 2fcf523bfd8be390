/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64. encryptWithPublicKey builds a PKCS#1 v1.5 padded cipher around the key from
 * loadPublicKey, which decodes the text with Base64Utils and parses the bytes as an X.509 encoded
 * key. Any exception during encryption gives null.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PublicKey loadPublicKey(String algorithm, String key) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{algorithm, key}, null, changeQuickRedirect, true, 4041, new Class[]{String.class, String.class}, PublicKey.class);
        if (result.isSupported) {
            return (PublicKey) result.result;
        }
        return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(Base64Utils.decode(key)));
    }

    public static String encryptWithPublicKey(String message, String publicKeyPEM) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, publicKeyPEM}, null, changeQuickRedirect, true, 4042, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, loadPublicKey("RSA", publicKeyPEM));
            // The message is encoded as UTF-8; one PKCS#1 block holds at most the key size in
            // bytes minus 11, 245 bytes for a 2048-bit key, and a longer message throws and gives
            // null.
            return Base64Utils.encode(cipher.doFinal(message.getBytes(Charset.forName("UTF-8"))));
        } catch (Exception e) {
            return null;
        }
    }
}
