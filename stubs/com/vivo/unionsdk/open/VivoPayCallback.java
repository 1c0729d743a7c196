/* Stand-in for the vivo union SDK's pay listener (billing service that can't be had here). */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

	/** resultCode "0" is paid. */
	void onVivoPayResult(String transNo, boolean paid, String resultCode);
}
