package cn.dalvotor.charge.widget.sdk.entry;

/**
 * Plain result holder; resultCode and statusCode are kept as strings, not numbers.
 */
public class PayResult {
	public int paymentId; // 充值渠道
	public String resultCode; // 充值回调码
	public String statusCode; // 充值状态码
	public String orderId; // 订单号
	public String desc; // 充值描述，说明和建议
	public String attach; // 渠道回调信息
}
