/* Stand-in for the YueWen game SDK's plug-in helper (sign-in service that can't be had here). */
package com.yw.game.plugin;

public class Helper {

	public static void onConfigurationChanged() {
	}
}
