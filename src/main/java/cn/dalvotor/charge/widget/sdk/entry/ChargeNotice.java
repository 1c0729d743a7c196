package cn.dalvotor.charge.widget.sdk.entry;

/**
 * Notice from the "notice" object of the init answer.
 */
public class ChargeNotice {
	/**
	 * 1：显示公告
	 */
	public int status;
	public String title;
	public String content;
}
