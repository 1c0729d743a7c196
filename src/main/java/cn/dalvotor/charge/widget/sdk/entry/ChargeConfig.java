package cn.dalvotor.charge.widget.sdk.entry;

/**
 * Settings of the payment screen, from the "config" object of the init answer.
 */
public class ChargeConfig {
	public String copyright; // 版权信息
}
