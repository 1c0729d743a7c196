/*
 * Turns the encrypted init response into an InitResult. parse decrypts the string with
 * PayClient.decrypt and logs the plain text. It then reads the status code, the messages, the list
 * of payment options and the optional update details from the JSON.
 */
package cn.dalvotor.charge.widget.sdk.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.dalvotor.charge.widget.sdk.pay.PayClient;
import cn.dalvotor.charge.widget.sdk.util.Logger;

public class InitResult {
	public int code;
	public String msg;
	public String prompt;
	public List list;
	public UpdateInfo update;

	/**
	 * Returns null for null or empty input. Any failure while decrypting or reading, such as a
	 * missing prompt or a non-numeric option id, is caught and printed. The partly filled rs is
	 * then returned, so callers get whatever fields were set before the error.
	 */
	public static InitResult parse(String json) {
		InitResult rs = null;
		if (!TextUtils.isEmpty(json)) {
			rs = new InitResult();
			try {
				String decrypted=PayClient.decrypt(json);
				Logger.log("zjwlinitresult:   "+decrypted);
				JSONObject jo = new JSONObject(decrypted);
				if (jo.has("code")) {
					rs.code = jo.getInt("code");
				} else {
					rs.code = 0;
				}
				if (jo.has("msg")) {
					rs.msg = jo.getString("msg");
				}
				rs.prompt = jo.getString("prompt");

				// Skipped when the key is absent or empty, which leaves list null; option ids
				// arrive as strings and are parsed to int.
				if (jo.has("list") && !TextUtils.isEmpty(jo.getString("list"))) {
					JSONArray ja = jo.getJSONArray("list");
					List list = new ArrayList();
					for (int i = 0; i < ja.length(); i++) {
						JSONObject temp1 = ja.getJSONObject(i);
						ChargeOption cp = new ChargeOption();
						cp.id = Integer.parseInt(temp1.getString("id"));
						cp.label = temp1.getString("label");
						cp.name = temp1.getString("name");
						cp.tips = temp1.getString("tips");
						cp.view = temp1.getInt("view");
						list.add(cp);
					}
					rs.list = list;
				}

				// 是否有更新
				if (jo.has("update")&&!TextUtils.isEmpty(jo.getString("update"))) {
					JSONObject jo_update = jo.getJSONObject("update");
					UpdateInfo updateInfo = new UpdateInfo();

					updateInfo.status = jo_update.getInt("status");
					updateInfo.msg = jo_update.getString("msg");
					// Only status 1 is kept; for example {"status":0,"msg":"ok"} is read, but
					// rs.update stays null.
					if (updateInfo.status == 1) {
						updateInfo.content = jo_update.getString("content");
						updateInfo.url = jo_update.getString("url");
						updateInfo.fileName = jo_update
								.getString("file_name");
						updateInfo.versionName = jo_update
								.getString("version_name");
						rs.update = updateInfo;
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
}
