package cn.dalvotor.charge.widget.sdk.api;

/**
 * 网络请求完成后的回调接口
 * 
 */
public interface ApiCallBack {
	/**
	 * 网络请求完成后的回调接口
	 * 
	 * @param result
	 *            请求返回的数据结果
	 */
	void onFinish(String result);
}
