package cn.dalvotor.commonsdk.api;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import org.json.JSONObject;

/**
 * What a channel reports to CommonSdkManger, which verifies it with the maker's server.
 */
public interface ImplCallback {

	/**
	 * A channel login. ext holds the channel's own login fields; switchType is null for a plain
	 * login and set ("1", "3") when the account was switched.
	 */
	void onLoginSuccess(String userId, String userName, JSONObject ext, String switchType, String extra);

	void onLoginFail(int code);

	void onPayFinish(int code);

	/**
	 * Asks the maker's server for an order id for chargeInfo, sending ext (the channel's own order
	 * fields) with it. Blocks: call it off the main thread. Fills chargeInfo's order id and sign.
	 */
	ResultInfo getOrderId(JSONObject ext, CommonSdkChargeInfo chargeInfo);
}
