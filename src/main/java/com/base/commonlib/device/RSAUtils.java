/*
 * Encrypts strings with an RSA public key and decrypts them with a private key, both kept as
 * Base64 strings in static fields. Encryption UTF-8 encodes the text, splits it into 128-byte
 * chunks, encrypts each chunk separately with PKCS#1 padding, joins the cipher blocks and Base64
 * encodes the result. Decryption reverses this in 256-byte blocks. The public key is parsed once
 * and cached, while the private key is parsed on every decrypt. Both methods print checked
 * exceptions and return null instead of throwing.
 */
package com.base.commonlib.device;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {
    /**
     * Algorithm name for KeyFactory and KeyPairGenerator; RSA_ALGORITHM is the full Cipher
     * transformation, where ECB means one RSA operation per block.
     */
    public static final  String   RSA                = "RSA";
    public static final  String   RSA_ALGORITHM      = "RSA/ECB/PKCS1Padding";
    public static final  Charset  UTF8               = Charset.forName("UTF-8");
    // plaintext block size per encryption call
    public static final  int      ENCRYPT_LENGTH     = 128;
    // ciphertext block size of a 2048-bit key
    public static final  int      DECRYPT_LENGTH     = 256;
    /**
     * Base64 of a PKCS#8 private key; loadPrivateKey decodes it on each decrypt, so a change here
     * takes effect on the next call.
     */
    public static        String   PRIVATE_KEY        = "YOUR_RSA_PRIVATE_KEY";
    /**
     * Base64 of an X.509 public key; it is read only when rsaPublicKey is still null.
     */
    public static        String   PUBLIC_KEY         = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzDC5qlzyJGUPPN8iewYyVCo4ov7tZNtnC/StB04dR+AzU1+Htl1fKGcfCbZsVnVOA7MFdt1vqK9DpsJrJ+HmoSw+KQuHuY0V3IlFlh16aN6VnZaWWIvRLZgUDQjCKK5P8ZE23MHZ1+rrNE5pRoK+khE3ZHLY6Km6nMQZQ4nApBh/EvIZsT/Agp5qGOI5BqXWAKDxhbclqz/qdrgwrAKsS5vkXdzolP6RtV6JRoNVxitoCJGMCIp+soX7vTHLUwu22Oiq850MjR1CHokAqxgkU0+B8MyPzTTH/3/lSXLm1QWog5bdsRLJgiV5AEpNvc/bmCXL9Sgu4QkQfo2HPRCbmwIDAQAB";
    /**
     * Volatile so the double-checked initialisation in encryptByPublicKey publishes a fully built
     * key to other threads.
     */
    public static volatile RSAPublicKey  rsaPublicKey;

    /**
     * Replaces both key strings with a new 2048-bit pair, matching DECRYPT_LENGTH; it must run
     * before the first encryption, because the cached rsaPublicKey is never reloaded afterwards.
     */
    public static void createKey() {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
            kpg.initialize(2048);
            KeyPair kp = kpg.generateKeyPair();
            PRIVATE_KEY = Base64.encodeToString(kp.getPrivate().getEncoded(), Base64.NO_WRAP);
            PUBLIC_KEY = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

	public static String decryptByPrivateKey(String encrypted) {
		try {

			RSAPrivateKey privateKey = loadPrivateKey();
			Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);

			cipher.init(Cipher.DECRYPT_MODE, privateKey);

			int offset = 0;
			byte[] cache;
			// Every 256-byte slice must be one complete cipher block, so the input length should
			// be a multiple of DECRYPT_LENGTH.
			byte[] resource = Base64.decode(encrypted, Base64.NO_WRAP);
			int remain = resource.length;
			int pos = 0;
			ByteArrayOutputStream out = new ByteArrayOutputStream(remain);
			// decrypt block by block
			while (remain - pos > 0) {
				if (remain - pos > DECRYPT_LENGTH) {
					cache = cipher.doFinal(resource, pos, DECRYPT_LENGTH);
					out.write(cache);
				} else {
					cache = cipher.doFinal(resource, pos, remain - pos);
					out.write(cache);
				}
				++offset;
				// The next block starts at block size times the number of blocks done, for example
				// 0, 256, 512 for a 768-byte input.
				pos = DECRYPT_LENGTH * offset;
			}

			return new String(out.toByteArray());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String encryptByPublicKey(String decrypted) {
		try {
			// The outer null check avoids locking once the key is cached, and the inner check
			// stops two threads from both parsing it.
			if (rsaPublicKey == null) {
				synchronized (RSA_ALGORITHM) {
					if (rsaPublicKey == null) {
                        rsaPublicKey = loadPublicKey();
					}
				}
			}
			Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

			// A null argument throws NullPointerException here, which none of the catch clauses
			// handle.
			byte[] data = decrypted.getBytes(UTF8);
			int remain = data.length;
			int pos = 0;
			int offset = 0;
			byte[] cache;
			ByteArrayOutputStream out = new ByteArrayOutputStream(DECRYPT_LENGTH);

			// encrypt block by block
			while (remain - pos > 0) {
				// For example, 300 bytes are encrypted as chunks of 128, 128 and 44. An empty
				// string skips the loop and yields an empty result.
				if (remain - pos > ENCRYPT_LENGTH) {
					cache = cipher.doFinal(data, pos, ENCRYPT_LENGTH);
					out.write(cache);
				} else {
					cache = cipher.doFinal(data, pos, remain - pos);
					out.write(cache);
				}
				++offset;
				pos = ENCRYPT_LENGTH * offset;
			}
            // Each chunk becomes one 256-byte block under a 2048-bit key, so 300 input bytes give
            // 768 bytes, which encode to 1024 Base64 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static RSAPrivateKey loadPrivateKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] encodedKey = Base64.decode(PRIVATE_KEY, Base64.NO_WRAP);
		return (RSAPrivateKey) KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
	}

	public static RSAPublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] byteKey = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
		return (RSAPublicKey) KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(byteKey));
	}
}
