/* Stand-in for the Baidu game SDK's activity statistics helper (a service that can't be had here): it only counts resumes. */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
	private int resumed;

	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		resumed++;
	}

	public void onPause() {
		resumed--;
	}
}
