/*
 * Holds one public, mutable pair of strings, set together by the constructor.
 */
package cn.dalvotor.charge.widget.sdk.common;

public class KeyValue {

	public String key = null;
	public String value = null;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
