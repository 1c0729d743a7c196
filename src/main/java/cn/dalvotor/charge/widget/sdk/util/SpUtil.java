/*
 * Reads and writes strings in one private SharedPreferences file, either as given or passed
 * through StringCipher. getPreferences creates the shared cipher lazily. A null Context makes the
 * getters return "" and the setters do nothing. Writes use commit, so each one is saved
 * synchronously before the method returns.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.kkk.sdk.util.StringCipher;

public class SpUtil {

	private static final String spName = "dalvotor_sdk_sp";
	private static StringCipher cipher;

	private static SharedPreferences getPreferences(Context context) {
		SharedPreferences sp = null;
		if (context != null) {
			sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
			if (cipher == null) {
				cipher = new StringCipher();
			}
		}
		return sp;
	}

	public static String getEncryptedString(Context context, String key) {
		if (cipher == null) {
			cipher = new StringCipher();
		}
		// A missing key reads as "" and is still passed to decrypt.
		return getPreferences(context) == null ? "" : cipher.decrypt(getPreferences(context).getString(key, ""));
	}

	public static void putEncryptedString(Context context, String key, String value) {
		SharedPreferences sharedPreferences = getPreferences(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// cipher is set by this point, because getPreferences creates it whenever it returns a
			// non-null value.
			editor.putString(key, cipher.encrypt(value));
			editor.commit();
		}
	}

	public static String getPlainString(Context context, String key) {
		if (null == getPreferences(context)) {
			return "";
		}
		String str = getPreferences(context).getString(key, "");
		// Plain reads and writes log the key and value under the "sendLog" tag.
		Logger.logWithTag("get key:" + key + ",value:" + str, "sendLog");
		return str;
	}

	public static void putPlainString(Context context, String key, String value) {
		Logger.logWithTag("set key:" + key + ",value:" + value, "sendLog");
		SharedPreferences sharedPreferences = getPreferences(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

}
