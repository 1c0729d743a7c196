/* Stand-in for Tencent YSDK (a sign-in and billing service that can't be had here): it keeps the Activity it was started on and the last Intent handed to it. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

public class YSDKApi {
	public static Activity createdOn;
	public static Intent lastIntent;

	public static void onCreate(Activity activity) {
		createdOn = activity;
	}

	public static void handleIntent(Intent intent) {
		lastIntent = intent;
	}
}
