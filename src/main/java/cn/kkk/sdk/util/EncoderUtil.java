package cn.kkk.sdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as the request key derivation and the signatures use them.
 */
public class EncoderUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The MD5 of the UTF-8 bytes of text, as 32 lower-case hex characters. */
    public static String encodeByMD5(String text) {
        byte[] digest = md5(text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8")));
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(out);
    }

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
