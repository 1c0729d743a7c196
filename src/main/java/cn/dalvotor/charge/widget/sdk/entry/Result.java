/*
 * Parses a payment server's JSON reply into a Result. pareJson reads the code and message first.
 * Only when the code is 0 does it hand the same object to one helper, chosen by the payment type,
 * which fills the fields that type needs. Each helper catches its own JSON errors, so a missing
 * key leaves that field and any later ones unset rather than failing the whole parse.
 */
package cn.dalvotor.charge.widget.sdk.entry;

import cn.kkk.sdk.util.CryptoUtil;
import cn.kkk.sdk.util.KeyUtil;
import cn.kkk.sdk.util.SeedUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Result implements Serializable {

	public String content;
	public String sign;
	public String bargainor_id;
	public String key;
	public String token_id;
	public String rand;
	public String version_code;
	public String prepay_id;
	public String prepay_url;
	public String tn;

	/**
	 * 微信支付返回值封装
	 */
	public String wxSign;
	public String wxPartnerId;
	public String wxId;
	public String wxPackageValue;
	public String wxPrepayId;
	public String wxNonceStr;
	public String wxTimeStamp;

	/**
	 * Stays -1 only when the reply is not valid JSON; a parsed reply without code gets 0.
	 */
	public int resultCode = -1;
	public String message = "";

	private static Result parseWeixin(JSONObject json, Result result) {
		try {
			result.wxId = json.getString("appid");
			result.wxPartnerId = json.getString("partnerid");
			result.wxPackageValue = json.getString("package");
			result.wxPrepayId = json.getString("prepayid");
			result.wxNonceStr = json.getString("noncestr");
			result.wxTimeStamp = json.getString("timestamp");
			result.wxSign = json.getString("sign");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static Result parseTn(JSONObject json, Result result) {
		try {
			result.tn = json.getString("tn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The key field arrives encrypted and is decrypted with a private key built from the rand
	 * value, so rand must be read first; the decrypted key is trimmed.
	 */
	private static Result parseToken(JSONObject json, Result result) {
		try {
			result.token_id = json.getString("token_id");
			result.bargainor_id = json.getString("bargainor_id");
			result.version_code = json.getString("version_code");
			result.rand = json.getString("rand");
			String privateKey = KeyUtil.buildKey(SeedUtil.fromRand(result.rand));
			result.key = CryptoUtil.decrypt(json.getString("key"), privateKey).trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null instead of result when the reply has no sign, so type 1 callers must check for
	 * null even when the code was 0.
	 */
	private static Result parseSign(JSONObject json, Result result) {
		if (json.has("sign")) {
			try {
				result.sign = json.getString("sign");
				result.content = json.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = null;
		}
		return result;
	}

	private static Result parsePrepay(JSONObject json, Result result){
		try {
			result.prepay_id = json.getString("prepay_id");
			result.prepay_url = json.getString("prepay_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * @param json json 字符串
	 * @param type 支付类型
	 * @return 转换结果
	 */
	public static Result pareJson(String json, int type) {
		Result result = null;
		try {
			result = new Result();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("code")) {
				result.resultCode = jsonObject.getInt("code");
			} else {
				result.resultCode = 0;
			}

			if (jsonObject.has("data")) {
				JSONObject data = jsonObject.getJSONObject("data");
				if (data.has("message")) {
					result.message = data.getString("message");
				}
			}
			// A top-level msg overwrites any data.message read just before.
			if (jsonObject.has("msg")) {
				result.message = jsonObject.getString("msg");
			}
			if (result.resultCode == 0) {
				// These type values are the same option ids that PayItem.buildItems maps (1, 3, 4,
				// 8, 11); any other type keeps only the code and message.
				switch (type) {
				case 1:
					result = parseSign(jsonObject, result);
					break;
				case 2:
					result = parseToken(jsonObject, result);
					break;
				case 3:
				case 4:
					result = parseTn(jsonObject, result);
					break;
				case 8:
					result = parseWeixin(jsonObject, result);
					break;
				case 11:
					result = parsePrepay(jsonObject,result);
					break;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
