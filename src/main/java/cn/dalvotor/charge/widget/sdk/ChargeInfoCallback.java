/*
 * Receives the encrypted init reply for the payment screen and fills the screen from it. The reply
 * is decrypted twice: InitResult.parse reads the code, message, option list and update, and this
 * method decrypts it again for the config and notice objects that InitResult does not keep.
 */
package cn.dalvotor.charge.widget.sdk;

import android.app.Dialog;
import android.text.TextUtils;

import cn.dalvotor.charge.widget.sdk.entry.ChargeConfig;
import cn.dalvotor.charge.widget.sdk.entry.ChargeNotice;
import cn.dalvotor.charge.widget.sdk.entry.InitResult;
import cn.dalvotor.charge.widget.sdk.pay.PayCallback;
import cn.dalvotor.charge.widget.sdk.pay.PayClient;
import cn.dalvotor.charge.widget.sdk.util.ChargeUtil;
import cn.dalvotor.charge.widget.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the init answer: the payment options of InitResult.list, the optional "config"
 * {"copyright"} and "notice" {"status", "title", "content"} objects, and InitResult.update. The
 * charge content is shown in every case.
 */
class ChargeInfoCallback implements PayCallback {
	final ChargeAcitivity activity;
	private final Dialog dialog;

	ChargeInfoCallback(ChargeAcitivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(String result) {
		// Closing the loading dialog first means it is gone whichever branch follows, including a
		// failed parse.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		InitResult initResult = InitResult.parse(result);
		// A null result means an empty reply. A non-zero code is a refusal from the server, and
		// the toast shows the server's msg, or the fixed network text when there is no msg.
		if (initResult == null || initResult.code != 0) {
			ToastUtil.showToast(activity, initResult == null || TextUtils.isEmpty(initResult.msg)
					? "网络连接失败，请检查网络设置" : initResult.msg);
		} else {
			activity.setChargeItems(initResult.list);
			try {
				// A JSONException here is only logged, so the option list that was already set
				// stays in place.
				JSONObject jo = new JSONObject(PayClient.decrypt(result));
				JSONObject config = jo.optJSONObject("config");
				if (config != null) {
					activity.chargeConfig = new ChargeConfig();
					activity.chargeConfig.copyright = config.optString("copyright");
					activity.setCopyright(activity.chargeConfig.copyright);
				}
				JSONObject notice = jo.optJSONObject("notice");
				if (notice != null) {
					ChargeNotice chargeNotice = new ChargeNotice();
					chargeNotice.status = notice.optInt("status");
					chargeNotice.title = notice.optString("title");
					chargeNotice.content = notice.optString("content");
					activity.handleNotice(chargeNotice);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This runs on both branches, so the screen leaves its loading state even after an error
		// toast.
		activity.showChargeContent();
		// InitResult fills update only when its status is 1. Because initResult can be non-null
		// with a non-zero code, an update can still start after an error.
		if (initResult != null && initResult.update != null) {
			ChargeUtil.startUpdate(activity, initResult.update);
		}
	}
}
