package cn.dalvotor.charge.widget.sdk.ui;

/**
 * Listener of the payment screen's views. The card form's PayCallback.onPay is its onCardCharge.
 */
public interface ChargeViewListener extends PayCallback {

	void onCardCharge(String money, String card_sn, String card_pwd);

	default void onPay(String money, String card, String pwd) {
		onCardCharge(money, card, pwd);
	}
}
