package cn.dalvotor.charge.widget.sdk.entry;

/**
 * 充值渠道详细介绍
 */
public class ChargeDetail {
	public int id; // 充值渠道ID
	public String label; // 充值渠道接口字符串
	public String name; // 充值渠道名
	public String tips; // 充值渠道说明
	/**
	 * ChargeList.getChargeListData keeps only entries where this is exactly 1.
	 */
	public int view; // 充值渠道是否显示（1前台显示，0后台显示）

}
