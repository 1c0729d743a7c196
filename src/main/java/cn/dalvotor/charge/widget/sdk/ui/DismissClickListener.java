/*
 * Click listener for a MessageDialog's action button: it closes the dialog, then runs the optional
 * ActionCallback.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.view.View;

/**
 * 点击确定按钮，dismiss 弹窗
 */
class DismissClickListener implements View.OnClickListener {
	private final ActionCallback callback;
	private final MessageDialog dialog;

	DismissClickListener(MessageDialog dialog, ActionCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// 消失后回调
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
