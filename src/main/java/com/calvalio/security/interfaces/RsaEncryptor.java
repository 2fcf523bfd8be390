/*
 * Turns a password into RSA ciphertext synchronously. It requests a public key of the given cipher
 * type from CipherIssuer, encrypts in the callback, and blocks the caller on a one-count latch
 * until onComplete releases it. The returned map holds rsa_cipher_str on success. On any failure
 * it holds rsa_message and rsa_code instead, whether the cause is the HTTP layer, a non-zero
 * server code, a parse or encryption exception, or an interrupted wait. The callback writes the
 * map before counting down and the caller reads it after await, which CountDownLatch orders as
 * happens-before.
 */
package com.calvalio.security.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.security.model.CipherResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class RsaEncryptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HashMap<String, String> encrypt(final String cipherType, final String originPwd, final boolean mergeHash) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cipherType, originPwd, new Byte(mergeHash ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5728, new Class[]{String.class, String.class, Boolean.TYPE}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        // Shared by the callback and the caller; which keys are present tells success from
        // failure.
        final HashMap<String, String> hashMap = new HashMap<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cipher_type", cipherType);
        params.put("version", "3");
        new CipherIssuer().requestCipher(params, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5732, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String error, int code) {
                if (PatchProxy.proxy(new Object[]{error, new Integer(code)}, this, changeQuickRedirect, false, 5730, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure from CipherIssuer (network error or non-JSON body) is stored as
                // message plus code; CipherIssuer still calls onComplete afterwards.
                hashMap.put("rsa_message", error);
                hashMap.put("rsa_code", String.valueOf(code));
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5731, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // This is the only count-down. With a count of 1, the await below returns once
                // this runs.
                countDownLatch.countDown();
            }

            public void handleResponse(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5729, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CipherResModel responseModel = (CipherResModel) new Gson().fromJson(result, CipherResModel.class);
                    // Only code "0" counts as success. A null code compares unequal and falls to
                    // the failure branch.
                    if (TextUtils.equals("0", responseModel.code)) {
                        // The PEM header and footer markers are stripped so only the key body
                        // reaches RsaUtils. A null cipher_key throws here and lands in the catch.
                        String publicKey = responseModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
                        // With mergeHash set, the server hash is prefixed: hash "ab" and password
                        // "pw" encrypt "abpw".
                        String originStr = mergeHash ? responseModel.hash + originPwd : originPwd;
                        String encryptPwd = RsaUtils.encryptWithPublicKey(originStr, publicKey);
                        hashMap.put("rsa_cipher_str", encryptPwd);
                        return;
                    }
                    // Non-zero server codes pass the server's custom_message and code through
                    // unchanged.
                    hashMap.put("rsa_message", responseModel.custom_message);
                    hashMap.put("rsa_code", responseModel.code);
                } catch (Throwable th) {
                    // Any throwable, including Gson parse errors and encryption failures, maps to
                    // code -11 with a fixed retry message.
                    hashMap.put("rsa_message", "网络异常，请重试");
                    hashMap.put("rsa_code", String.valueOf(-11));
                }
            }
        });
        // Block until the cipher request has completed.
        try {
            // An interrupt ends the wait early. The map then reports code -11, and the interrupt
            // status is restored.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            hashMap.put("rsa_message", "网络异常，请重试");
            hashMap.put("rsa_code", String.valueOf(-11));
        }
        return hashMap;
    }
}
