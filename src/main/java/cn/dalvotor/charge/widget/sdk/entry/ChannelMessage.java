package cn.dalvotor.charge.widget.sdk.entry;

/**
 * 下发的渠道消息
 */
public class ChannelMessage {
	public int id; // 渠道消息ID
	public String name; // 渠道消息名
	public String message; // 渠道消息内容
	/**
	 * Unlike ChargeDetail.view, this flag is a String.
	 */
	public String view; // 渠道消息是否显示（1前台显示，0后台显示）

}
