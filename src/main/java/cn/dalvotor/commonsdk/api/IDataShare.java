/*
 * Declares calls for sharing, opening the immersive page, and two lookups by Activity and libUrl:
 * one returns a String map, the other a JSONObject.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/** Sharing and the channel's forum (immersive) page. */
public interface IDataShare {

	void share(String picUrl, String gameUrl);

	void openImmersive();

	HashMap<String, String> getDataMap(Activity activity, String libUrl);

	JSONObject getDataJson(Activity activity, String libUrl);
}
