/*
 * Debug logging that writes to logcat only while debug is true. Arrays are printed element by
 * element, so int[] {1, 2} logs as "int[] [ 1, 2 ]", and a null object logs as "null".
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {

	/**
	 * This is a plain static flag that starts false, so nothing is logged until a caller sets it.
	 */
	public static boolean debug = false;
	
	public static void log(Object obj) {
	    if (debug) {
			String string;
	        if (obj == null) {
	            string = "null";
	        } else {
	            Class<?> clazz = obj.getClass();
	            if (clazz.isArray()) {
	                StringBuilder sb = new StringBuilder();
	                sb.append(clazz.getSimpleName()).append(" [ ");
	                int length = Array.getLength(obj);
	                for (int i = 0; i < length; i++) {
	                    if (i != 0) {
	                        sb.append(", ");
	                    }
	                    // An element that is itself an array is printed by its own toString, not
	                    // expanded.
	                    sb.append(Array.get(obj, i));
	                }
	                sb.append(" ]");
	                string = sb.toString();
	            } else {
	                string = obj + "";
	            }
	        }
	        // log always uses the fixed tag. logWithTag repeats the same formatting under the
	        // caller's tag.
	        Log.d("demo_sdk", string);
	    }
	}

	public static void logWithTag(Object obj, String tag) {
		if (debug) {
			String string;
			if (obj == null) {
				string = "null";
			} else {
				Class<?> clazz = obj.getClass();
				if (clazz.isArray()) {
					StringBuilder sb = new StringBuilder();
					sb.append(clazz.getSimpleName()).append(" [ ");
					int length = Array.getLength(obj);
					for (int i = 0; i < length; i++) {
						if (i != 0) {
							sb.append(", ");
						}
						sb.append(Array.get(obj, i));
					}
					sb.append(" ]");
					string = sb.toString();
				} else {
					string = obj + "";
				}
			}
			Log.d(tag, string);
		}
	}

	/**
	 * Both d overloads go through the same debug check, so they log nothing while debug is false.
	 */
	public static void d(String msg) {
		log(msg);
	}

	public static void d(String tag, String msg) {
		logWithTag(msg, tag);
	}

}
