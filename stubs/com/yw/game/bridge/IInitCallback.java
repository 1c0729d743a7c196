/* Stand-in for the YueWen game SDK's init callback (sign-in service that can't be had here). */
package com.yw.game.bridge;

public interface IInitCallback {

	void initCompleted(boolean isSuccess);
}
