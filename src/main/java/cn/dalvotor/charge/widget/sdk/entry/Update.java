package cn.dalvotor.charge.widget.sdk.entry;

public class Update {
	public int status; // 更新状态
	public String msg; // 更新消息描述
	public String content; // 更新内容描述
	public String url; // 更新地址
	public String fileName; // 更新文件名
	public String versionName; // 更新版本名
	/**
	 * InitResult.parseJson never sets this field. It fills the others only when status is 1.
	 */
	public String version; // 当前版本
}
