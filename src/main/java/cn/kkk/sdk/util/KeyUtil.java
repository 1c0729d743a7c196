package cn.kkk.sdk.util;

/**
 * Second step of the key derivation: the even characters of the seed written twice.
 */
public class KeyUtil {

    public static String buildKey(String seed) {
        return StrUtil.getEvenStr(seed + seed);
    }
}
