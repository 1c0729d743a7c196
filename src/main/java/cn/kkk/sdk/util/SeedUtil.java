package cn.kkk.sdk.util;

/**
 * First step of the key derivation from a reply's rand, as from a request's ts: its MD5.
 */
public class SeedUtil {

    public static String fromRand(String rand) {
        return EncoderUtil.encodeByMD5(rand);
    }
}
