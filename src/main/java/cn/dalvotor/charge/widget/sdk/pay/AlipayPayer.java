package cn.dalvotor.charge.widget.sdk.pay;

import android.app.Activity;
import android.os.Handler;

import cn.dalvotor.charge.widget.sdk.callback.PayCallback;
import cn.dalvotor.charge.widget.sdk.entry.ChargeStub;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.util.Logger;

import java.net.URLDecoder;

public class AlipayPayer {

	Activity activity;
	private Result result;
	private ChargeStub payParams;
	final PayCallback callback;
	Handler handler;

	public AlipayPayer(Activity activity, Result result, PayCallback callback) {
		this.activity = activity;
		this.result = result;
		this.payParams = new ChargeStub();
		this.callback = callback;
		// Created in the constructor, so pay results are delivered on the Looper of the
		// constructing thread.
		this.handler = new PayResultHandler(this);
	}

	/**
	 * Returns the text between the first "key={" and the last "}". For example,
	 * "resultStatus={9000}" gives "9000".
	 */
	private String extractField(String data, String key) {
		String keyTag = key + "={";
		int startPos = data.indexOf(keyTag);// 获取在指定字符串中indexOf

		int endPos = data.lastIndexOf("}");// 最后一次出现字符串的位置

		return data.substring(startPos + keyTag.length(), endPos);
	}

	private String buildSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * The result is split on ';' and the first part starting with "resultStatus" is used. "0" is
	 * returned when none matches or extraction throws.
	 */
	public String parseResultStatus(String resultData) {
		try {
			String[] resultParams = resultData.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					return extractField(resultParam, "resultStatus");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0";
	}

	/**
	 * Appends the quoted signature and RSA sign type to the URL-decoded content, then runs PayTask
	 * on a background thread. Content that does not decode is reported as a failure.
	 */
	public void pay() {
		String sign = this.result.sign;

		try {
			String content = URLDecoder.decode(this.result.content, "UTF-8");
			Logger.log("content: " + content + " sign: " + sign);
			content = content + "&sign=\"" + sign + "\"&"
					+ buildSignType();
			Runnable payRunnable = new PayRunnable(this, content);

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure();
		}
	}
}
