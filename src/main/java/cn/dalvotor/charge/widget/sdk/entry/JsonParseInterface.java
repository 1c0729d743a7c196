/*
 * Lets a type read itself from JSON, build JSON, and give a short name.
 */
package cn.dalvotor.charge.widget.sdk.entry;

import org.json.JSONObject;

public interface JsonParseInterface {
	void parseJson(JSONObject jo);

	JSONObject buildJson();

	String getShortName();

}
