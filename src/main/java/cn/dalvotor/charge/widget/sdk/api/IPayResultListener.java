/*
 * Callbacks that report a payment's success or failure to the caller.
 */
package cn.dalvotor.charge.widget.sdk.api;

public interface IPayResultListener {
	/** 支付成功 */
	public void paySuccess(String orderInfo);
	
	public void paySuccess();
	
	public void paySuccessCard();

	public void payFail(String errorInfo);
	
	public void payFail();

}
