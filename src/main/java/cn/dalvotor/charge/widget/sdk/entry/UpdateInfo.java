/*
 * Update details from the init response; InitResult keeps one only when status is 1.
 */
package cn.dalvotor.charge.widget.sdk.entry;

public class UpdateInfo {
	/**
	 * 1：需要更新
	 */
	public int status;
	public String msg;
	public String url;
	public String content;
	public String fileName;
	public String versionName;
}
