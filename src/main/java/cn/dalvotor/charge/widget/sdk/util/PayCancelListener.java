/*
 * Marks the PayThread cancelled when its loading dialog is cancelled, so that run and
 * PayThreadHandler drop the charge result.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnCancelListener {
	final PayThread payThread;

	PayCancelListener(PayThread payThread) {
		this.payThread = payThread;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		payThread.cancelled = true;
	}
}
