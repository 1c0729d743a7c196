package cn.dalvotor.commonsdk.util;

import android.text.TextUtils;

public class Utils {

	/** The description shown for a product: its own description, or its name when it has none. */
	public static String formatProductDescription(String productName, String des) {
		return TextUtils.isEmpty(des) ? productName : des;
	}
}
