/*
 * Stops a LoadingDialog's animation when the dialog is dismissed, pairing with the start in
 * LoadingDialogHelper so the animation does not keep running afterward.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.content.DialogInterface;

class LoadingDismissListener implements android.content.DialogInterface.OnDismissListener{
	private final LoadingDialog loadingDialog;

	LoadingDismissListener(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		loadingDialog.stopAnimation();
	}
}
