/*
 * Wraps a private SharedPreferences file so values are stored AES/CBC encrypted and Base64
 * encoded, with key names optionally encrypted by AES/ECB under the same key. The AES key is the
 * SHA-256 of a seed string; initCiphers derives it and reinitialises the three ciphers, and is
 * called from the constructor and again whenever the seed changes. getDecryptedValue reads with
 * the current seed and, if that yields nothing, retries with the seed stored in SecureKeyStore,
 * then either keeps that seed or clears it and switches to SecureKeyStore.getKey(). Because those
 * retries replace the ciphers, later reads and writes use whatever seed the last call left.
 */
package com.calvalio.cashier_h5.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * encryptCipher and decryptCipher share one key and IV, so a value written under one seed
     * reads back only under the same seed.
     */
    public final Cipher encryptCipher;
    public final Cipher decryptCipher;
    /**
     * keyCipher uses no IV, so a given key name always encrypts to the same stored name, which is
     * what lets lookups find it again.
     */
    public final Cipher keyCipher;
    public final SharedPreferences prefs;
    public final boolean encryptKeys;
    /**
     * The seed last passed to initCiphers; decryptWithKey compares against it.
     */
    public String currentSeed;

    public SecurePreferences(Context context, String preferenceName, String seed, boolean encryptKeys) throws SecurePreferencesException {
        try {
            this.context = context;
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            initCiphers(seed);
            this.prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;
        } catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public IvParameterSpec createIv() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[0];
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4340, new Class[0], IvParameterSpec.class);
            if (proxy.isSupported) {
                return (IvParameterSpec) proxy.result;
            }
        }
        // The IV is rebuilt from the first block-size bytes (16 for AES) of a constant string on
        // every initCiphers, so encryption and decryption agree without storing it; the literal
        // must be at least one block long or arraycopy throws.
        byte[] iv = new byte[encryptCipher.getBlockSize()];

        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(Charset.defaultCharset()), 0, iv, 0, encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    public final void putEncrypted(String encodedKey, String value) throws SecurePreferencesException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{encodedKey, value};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4350, new Class[]{String.class, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        String secureValueEncoded = encryptString(value, encryptCipher);
        // encodedKey has already been passed through encodeKey by putValue.
        prefs.edit().putString(encodedKey, secureValueEncoded).apply();
    }

    public SecretKeySpec createKeySpec(String seed) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{seed};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4341, new Class[]{String.class}, SecretKeySpec.class);
            if (proxy.isSupported) {
                return (SecretKeySpec) proxy.result;
            }
        }
        // SHA-256 yields 32 bytes, so the seed always maps to a 256-bit AES key whatever its
        // length.
        byte[] keyBytes = sha256(seed);
        return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
    }

    public String getDecryptedValue(String key) throws SecurePreferencesException {
        String secureValueEncoded = null;
        String decryptedValue;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{key};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4346, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        try {
            // encodeKey uses the current keyCipher, so with encryptKeys the lookup name depends on
            // the current seed; an absent entry returns null without any retry.
            if (prefs.contains(encodeKey(key))) {
                String encryptedSeed = prefs.getString(encodeKey(key), "");
                if (TextUtils.isEmpty(encryptedSeed)) {
                    return null;
                } else {
                    decryptedValue = decryptString(encryptedSeed);
                    // A non-empty decryption is returned; an empty or null result falls through to
                    // the retry below.
                    if (!TextUtils.isEmpty(decryptedValue)) {
                        return decryptedValue;
                    }
                }
            } else {
                return null;
            }

            String localSeed = null;
            try {
                // doCipher clears SecureKeyStore when a decrypt fails, so after such a failure
                // this read returns an empty key and decryptWithKey returns null.
                localSeed = SecureKeyStore.getInstance(context).getStoredKey();
                secureValueEncoded = decryptWithKey(key,localSeed);
            } catch (Exception e) {

            }
            //decode 成功后更新为新Key
            if (!TextUtils.isEmpty(secureValueEncoded)) {
                // The retry seed worked, so it is written back as the stored key and the ciphers
                // stay on it.
                SecureKeyStore.getInstance(context).saveKey(localSeed);
                return secureValueEncoded;
            } else {
                // On failure the stored key is cleared, so getKey below generates and saves a new
                // UUID seed; the method then returns null or the empty result.
                SecureKeyStore.getInstance(context).clearKey();//clear
            }
            try {
                initCiphers(SecureKeyStore.getInstance(context).getKey());
            } catch (Throwable e) {

            }
            return secureValueEncoded;
        } catch (Throwable t) {

        }


        return null;
    }


    public void initCiphers(String seed) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{seed};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4339, new Class[]{String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // currentSeed is set before any step that can throw, so it can name a seed the ciphers
        // were not actually initialised with.
        currentSeed = seed;
        IvParameterSpec ivSpec = createIv();
        SecretKeySpec secretKey = createKeySpec(seed);
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        keyCipher.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    public void removeValue(String key) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{key};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4345, new Class[]{String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        prefs.edit().remove(encodeKey(key)).apply();
    }

    public final String encodeKey(String key) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{key};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4349, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // Without encryptKeys, key names are stored exactly as given.
        return encryptKeys ? encryptString(key, keyCipher) : key;
    }


    public final String decryptWithKey(String key,String localKey) throws Exception{
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{key, localKey};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4347, new Class[]{String.class, String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // The retry runs only for a non-empty seed that differs from the current one, since the
        // current seed has already been tried; afterwards the ciphers stay on localKey, and
        // encodeKey looks the name up under it.
        if (!TextUtils.isEmpty(localKey) && !TextUtils.equals(localKey,currentSeed)) {
            initCiphers(localKey);
            return decryptString(prefs.getString(encodeKey(key), ""));
        }
        return null;
    }

    public byte[] sha256(String seed) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{seed};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4342, new Class[]{String.class}, byte[].class);
            if (proxy.isSupported) {
                return (byte[]) proxy.result;
            }
        }
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        digester.reset();
        // Bytes are taken as UTF-8; a null seed throws NullPointerException here.
        return digester.digest(seed.getBytes("UTF-8"));
    }




    public String decryptString(String encryptedValue) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{encryptedValue};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4353, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        try {
            // Base64 errors are rethrown as SecurePreferencesException, while cipher failures come
            // back from doCipher as null and make this return null.
            byte[] encryptedSeed = Base64.decode(encryptedValue, Base64.NO_WRAP);
            byte[] secureValue = doCipher(this.decryptCipher, encryptedSeed);
            return secureValue != null ? new String(secureValue, "UTF-8") : null;
        } catch (Throwable t) {
            throw new SecurePreferencesException(t);
        }
    }

    public void putValue(String key, String value) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{key, value};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4343, new Class[]{String.class, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // A null value deletes the entry, so null itself is never stored.
        if (value == null) {
            prefs.edit().remove(encodeKey(key)).apply();
        } else {
            putEncrypted(encodeKey(key), value);
        }
    }


    public String encryptString(String value, Cipher paramCipher) throws SecurePreferencesException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{value, paramCipher};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4352, new Class[]{String.class, Cipher.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        try {
            // If doCipher returns null, encodeToString fails and the error is rethrown as
            // SecurePreferencesException.
            return Base64.encodeToString(doCipher(paramCipher, value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Throwable t) {
            throw new SecurePreferencesException(t);
        }
    }


    public final byte[] doCipher(Cipher cipher, byte[] bytes) throws SecurePreferencesException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{cipher, bytes};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4354, new Class[]{Cipher.class, byte[].class}, byte[].class);
            if (proxy.isSupported) {
                return (byte[]) proxy.result;
            }
        }
        try {
            // Any doFinal failure, encrypting or decrypting, clears the SecureKeyStore key before
            // returning null.
            return cipher.doFinal(bytes);
        } catch (Throwable t) {
            SecureKeyStore.getInstance(context).clearKey(); //清理重置
            return null;
        }
    }

    /**
     * Unchecked, so callers of putValue and getDecryptedValue are not forced to catch it.
     */
    public static class SecurePreferencesException extends RuntimeException {

        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }
}
