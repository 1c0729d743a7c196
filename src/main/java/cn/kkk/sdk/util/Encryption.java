package cn.kkk.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the pay protocol's p and d values: AES/CBC with the key and IV drawn from the MD5
 * of the key text, written as URL-safe Base64 without padding or line breaks, so that the value
 * can stand unescaped in a query and on one line of a file.
 */
public class Encryption {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    public static String encrypt(String text, String key) {
        if (text == null) {
            return "";
        }
        try {
            byte[] encrypted = cipher(javax.crypto.Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8));
            return Base64.encodeToString(encrypted, BASE64_FLAGS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns "" for empty text or text that this cipher and key did not write. */
    public static String decrypt(String text, String key) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            byte[] decrypted = cipher(javax.crypto.Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, BASE64_FLAGS));
            return new String(decrypted, UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    private static javax.crypto.Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = EncoderUtil.md5((key == null ? "" : key).getBytes(UTF8));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(EncoderUtil.md5(keyBytes)));
        return cipher;
    }
}
