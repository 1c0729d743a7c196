/* Stand-in for the 185 SDK's exit listener (sign-in service that can't be had here). */
package com.ssy185.sdk;

public interface SuperSYExitListener {

	void onGameExit();
}
