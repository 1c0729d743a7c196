/*
 * Passes text and key unchanged to Encryption, so values either class writes the other reads.
 */
package cn.kkk.sdk.util;

/**
 * PayClient's name for Encryption.
 */
public class Cipher {

    public static String encrypt(String text, String key) {
        return Encryption.encrypt(text, key);
    }

    public static String decrypt(String text, String key) {
        return Encryption.decrypt(text, key);
    }
}
