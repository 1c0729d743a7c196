package cn.dalvotor.charge.widget.sdk.entry;

/**
 * PayItem.buildItems maps ChargeOption ids onto these constants.
 */
public enum ChargeType {

	PAY_WX,// 微信支付
	PAY_ALIPAY,// 支付宝支付
	PAY_UNION,// 银联支付
	PAY_CREDIT_CARD,//信用卡支付
	PAY_YIDONG,// 移动充值卡
	PAY_LIANTONG,// 联通充值卡
	PAY_DIANXIN,// 电信充值卡
	PAY_WXWAP;// 微信网页支付
	
	
}
