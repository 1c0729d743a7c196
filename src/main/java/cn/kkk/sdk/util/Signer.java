package cn.kkk.sdk.util;

/**
 * PayClient's name for EncoderUtil.encodeByMD5.
 */
public class Signer {

    public static String sign(String text) {
        return EncoderUtil.encodeByMD5(text);
    }
}
