/*
 * Static Activity helpers: a portrait check, and two calls that hand work to runOnUiThread, which
 * runs it at once if already on the UI thread and otherwise posts it.
 */
package cn.dalvotor.commonsdk.futils;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.Toast;

/** Small helpers for work on the UI thread of an Activity. */
public class UIUtil {

	public static boolean isOritationVertical(Activity activity) {
		// Landscape or undefined orientation returns false.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static void runUI(Activity activity, Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	public static void toastShortOnMain(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
