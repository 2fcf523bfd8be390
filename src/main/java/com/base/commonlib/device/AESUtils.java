/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, turning ciphertext into
 * Base64 text without line breaks. It uses one key for both directions: getKey pads the stored
 * secret to 32 characters and builds the key once. getEncryptCipher and getDecryptCipher each
 * build their Cipher lazily, once per instance, and reuse it. encrypt and decrypt synchronize on
 * that shared Cipher around doFinal. getInstance keeps one process-wide instance. Each method
 * except the constructor first asks PatchProxy.proxy, and if the reply is marked supported, it
 * returns that reply's result instead of running its own body.
 */
package com.base.commonlib.device;

import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * Both ciphers use this transformation string, and getInstance also locks on this constant.
     */
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    public static final String KEY_ALGORITHM = "AES";
    public static final String TAG = "AESUtils";
    /**
     * Keys shorter than this are padded up to it. Thirty-two ASCII characters give a 32-byte key,
     * which is a valid AES key size.
     */
    public static final int SECRET_KEY_LENGTH = 32;
    public static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    public static final String DEFAULT_VALUE = "0";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 加解密秘钥
     */
    public String secretKey;
    /**
     * 加密类重用
     */
    public Cipher encryptCipher;
    /**
     * 解密类重用
     */
    public Cipher decryptCipher;
    /**
     * 加密key重用
     */
    public Key key;

    /**
     * Set by the first getInstance call that finds it null.
     */
    public static AESUtils INSTANCE;

    public AESUtils(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Creates the instance under a lock and checks for null a second time inside it, so two first
     * callers cannot both create one. Once the instance exists, the secretKey passed to later
     * calls is ignored and the first instance is returned.
     */
    public static AESUtils getInstance(String secretKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secretKey}, null, changeQuickRedirect, true, 880, new Class[]{String.class}, AESUtils.class);
        if (result.isSupported) {
            return (AESUtils) result.result;
        }
        if (INSTANCE == null){
            synchronized (CIPHER_ALGORITHM) {
                if (INSTANCE == null){
                    INSTANCE = new AESUtils(secretKey);
                }
            }
        }
        return INSTANCE;
    }
    /**
     * base64加密
     *
     * @param binaryData binaryData
     * @return String
     */
    public static String base64Encode(byte[] binaryData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{binaryData}, null, changeQuickRedirect, true, 888, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // NO_WRAP keeps the output on one line. base64Decode uses the same flag, so decrypt
        // accepts what encrypt produces.
        return Base64.encodeToString(binaryData, Base64.NO_WRAP);
    }

    /**
     * base64解密
     *
     * @param encoded encoded
     * @return byte[]
     */
    public static byte[] base64Decode(String encoded) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encoded}, null, changeQuickRedirect, true, 887, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    /**
     * Declared synchronized, so concurrent first callers on one instance create only one Cipher.
     * If getInstance or init throws, the stack trace is printed and the field is returned as it
     * stands. encrypt checks the result for null.
     */
    private synchronized Cipher getEncryptCipher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 881, new Class[0], Cipher.class);
        if (result.isSupported) {
            return (Cipher) result.result;
        }

        if (encryptCipher == null) {
            try {
                encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        return encryptCipher;
    }

    /**
     * Mirrors getEncryptCipher in DECRYPT_MODE, using the same Key from getKey, so text encrypted
     * by this instance can be decrypted by it.
     */
    private synchronized Cipher getDecryptCipher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], Cipher.class);
        if (result.isSupported) {
            return (Cipher) result.result;
        }

        if (decryptCipher == null) {
            try {
                decryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                decryptCipher.init(Cipher.DECRYPT_MODE, getKey());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        return decryptCipher;
    }

    /**
     * The first call pads secretKey and builds the key from its UTF-8 bytes, and later calls reuse
     * it. A null secretKey fails here, at toMakeKey's length() call. A key with non-ASCII
     * characters gives more than 32 bytes, and then the ciphers' init throws InvalidKeyException.
     */
    private Key getKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 883, new Class[0], Key.class);
        if (result.isSupported) {
            return (Key) result.result;
        }

        if (key == null) {
            secretKey = toMakeKey(secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            key = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }
        return key;
    }

    /**
     * 根据密钥长度调整补充，默认以 "0"补充
     *
     * @param secretKey secretKey
     * @param length    length
     * @param defaultVal defaultVal
     * @return String
     */
    public static String toMakeKey(String secretKey, int length, String defaultVal) {
        // For example, secretKey "abc" with length 32 and defaultVal "0" becomes "abc" followed by
        // 29 zeros.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secretKey, new Integer(length), defaultVal}, null, changeQuickRedirect, true, 886, new Class[]{String.class, int.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int strLen = secretKey.length();
        if (strLen < length) {
            StringBuilder builder = new StringBuilder();
            builder.append(secretKey);
            // Appends length minus strLen copies of defaultVal, so a defaultVal longer than one
            // character makes the result longer than length.
            for (int i = 0; i < length - strLen; i++) {
                builder.append(defaultVal);
            }
            secretKey = builder.toString();
        }
        // A key already at length or longer is returned unchanged, not trimmed.
        return secretKey;
    }

    /**
     * 加密
     *
     * @param value 要加密的字符串
     * @return 返回值
     */
    public String encrypt(String value) {
        // Returns null for null or empty input, and also when the cipher is missing or doFinal
        // throws.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 884, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Cipher encryptCipher = getEncryptCipher();
        if (encryptCipher != null) {
            try {
                byte[] encryptBytes;
                // One Cipher is shared by every caller of this instance, so doFinal runs under its
                // lock. doFinal also resets the cipher, ready for the next call.
                synchronized (encryptCipher) {
                    encryptBytes = encryptCipher.doFinal(value.getBytes(CHARSET_UTF8));
                }
                // For example, a 5-byte UTF-8 input is padded to one 16-byte block, which Base64
                // turns into 24 characters.
                return base64Encode(encryptBytes);
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解密
     *
     * @param value 要解密的字符串
     * @return 返回值
     */
    public String decrypt(String value) {
        // Expects Base64 of ciphertext made with the same key. It returns null for empty input or
        // any failure.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 885, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Cipher decryptCipher = getDecryptCipher();
        if (decryptCipher != null) {
            try {
                byte[] decryptBytes;
                synchronized (decryptCipher) {
                    decryptBytes = decryptCipher.doFinal(base64Decode(value));
                }
                return new String(decryptBytes, CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
