/* Stand-in for the Baidu game SDK's exit listener (sign-in service that can't be had here). */
package com.baidu.gamesdk;

public interface OnGameExitListener {

	void onGameExit();
}
