/* Stand-in for the vivo union SDK's exit listener (sign-in service that can't be had here). */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

	void onExitCancel();

	void onExitConfirm();
}
