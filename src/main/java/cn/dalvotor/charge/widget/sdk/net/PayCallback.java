package cn.dalvotor.charge.widget.sdk.net;

/**
 * Callback of PayThread: the activity that starts a PayThread implements it. It is also handed to
 * AlipayPayer, so it carries the payer's callback too.
 */
public interface PayCallback extends cn.dalvotor.charge.widget.sdk.callback.PayCallback {

	/**
	 * The polled order was reported paid.
	 */
	void onOrderPaid();

	/**
	 * The server refused the charge; msg is its message.
	 */
	void onPayFailed(String msg);

	/**
	 * The card charge was accepted.
	 */
	void onPaySuccess();
}
