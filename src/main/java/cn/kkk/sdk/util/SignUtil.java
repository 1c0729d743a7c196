package cn.kkk.sdk.util;

/**
 * The game's order sign: the MD5 of the joined order fields and the game's sign key.
 */
public class SignUtil {

    public static String sign(String text) {
        return EncoderUtil.encodeByMD5(text);
    }
}
