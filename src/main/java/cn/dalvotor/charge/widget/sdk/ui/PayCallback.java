/*
 * Receives the amount, card number and password when the user confirms a charge.
 */
package cn.dalvotor.charge.widget.sdk.ui;

public interface PayCallback {
	public void onPay(String money, String card, String pwd);
}
