package cn.kkk.sdk.util;

/**
 * Result's name for Encryption.decrypt.
 */
public class CryptoUtil {

    public static String decrypt(String text, String key) {
        return Encryption.decrypt(text, key);
    }
}
