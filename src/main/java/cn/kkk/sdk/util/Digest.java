package cn.kkk.sdk.util;

/**
 * PayClient's name for StrUtil.getEvenStr.
 */
public class Digest {

    public static String digest(String text) {
        return StrUtil.getEvenStr(text);
    }
}
