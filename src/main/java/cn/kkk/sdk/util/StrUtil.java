package cn.kkk.sdk.util;

/**
 * String steps of the request key derivation.
 */
public class StrUtil {

    /** The characters at the even positions (0, 2, 4, ...) of text: "a1b2c3" gives "abc". */
    public static String getEvenStr(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i += 2) {
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }
}
