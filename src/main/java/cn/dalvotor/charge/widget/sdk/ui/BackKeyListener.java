/*
 * Key listener for a MessageDialog that swallows the back key, so the dialog cannot be closed with
 * it.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键的监听器
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	final MessageDialog dialog;

	BackKeyListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true marks both the down and up back events as handled; any other key is
		// passed on.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
