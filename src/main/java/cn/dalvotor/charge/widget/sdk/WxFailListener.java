package cn.dalvotor.charge.widget.sdk;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

/**
 * Confirming the WeChat failure dialog closes the WeChat result screen.
 */
class WxFailListener implements ActionCallback {
	final ChargeWxActivity activity;

	WxFailListener(ChargeWxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
