/*
 * Turns the server's charge channel details into a display list sorted by a fixed order.
 * getChargeListData skips details whose view is not 1, maps each known id to a ChargeType, a
 * drawable and a fixed Chinese name, keeps the server's tips and label, and drops id 0 and unknown
 * ids. The list is then sorted with compareTo, which reads only serial, so the result ignores the
 * order the server sent.
 */
package cn.dalvotor.charge.widget.sdk.entry;

import cn.dalvotor.charge.widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 充值渠道相关的内容类
 */
public class ChargeList implements Comparable {
	public ChargeType pay_id; // 充值渠道的类型
	public int pay_iconId; // 充值渠道图标
	public String pay_name; // 充值渠道名
	public String pay_des; // 充值渠道说明
	public String label; // 充值渠道接口字符串
	/**
	 * Sort key taken from a fixed table in getChargeListData, not from the server.
	 */
	public int serial; // 充值渠道顺序

	public ChargeList(ChargeType pay_id, int pay_iconId, String pay_name, String pay_des, String label, int serial) {
		super();
		this.pay_iconId = pay_iconId;
		this.pay_name = pay_name;
		this.pay_des = pay_des;
		this.label = label;
		this.pay_id = pay_id;
		this.serial = serial;
	}

	/**
	 * 解析服务器传递过来的充值渠道详细信息，封装成充值渠道列表数据
	 * 
	 * @param chargeDetailList
	 *            充值渠道信息详细信息
	 * @return List<ChargeList> 充值渠道信息列表
	 */
	public static List<ChargeList> getChargeListData(List<ChargeDetail> chargeDetailList) {
		// Null or empty input yields null, not an empty list.
		if (chargeDetailList == null || chargeDetailList.size() == 0) {
			return null;
		}

		List<ChargeList> cl = new ArrayList<ChargeList>();

		for (ChargeDetail value : chargeDetailList) {
			// 判断是否显示充值渠道
			if (value.view != 1) {
				continue;
			}
			// Serial by id: 8 gives 1, 1 gives 2, 3 to 7 keep their own number, and 11 gives 11.
			// So visible ids 11, 1 and 8 come out as WeChat, Alipay, WeChat web.
			switch (value.id) {
			case 0:
				// 未设置充值渠道
				break;
			case 8:
				// 微信充值
				cl.add(new ChargeList(ChargeType.PAY_WX, R.drawable.dalvotor_pay_wx, "微信支付", value.tips, value.label, 1));
				break;
			case 1:
				// 支付宝
				cl.add(new ChargeList(ChargeType.PAY_ALIPAY, R.drawable.dalvotor_pay_alipay, "支付宝支付", value.tips, value.label,
						2));
				break;
			case 3:
				// 银联充值
				cl.add(new ChargeList(ChargeType.PAY_UNION, R.drawable.dalvotor_pay_union, "银联支付", value.tips, value.label, 3));
				break;
			case 4:
				// 信用卡支付
				cl.add(new ChargeList(ChargeType.PAY_CREDIT_CARD, R.drawable.dalvotor_pay_xinyongka, "信用卡", value.tips, value.label,
						4));
				break;
			case 5:
				// 移动充值
				cl.add(new ChargeList(ChargeType.PAY_YIDONG, R.drawable.dalvotor_pay_yidong, "移动充值卡", value.tips, value.label, 5));
				break;
			case 6:
				// 联通充值
				cl.add(new ChargeList(ChargeType.PAY_LIANTONG, R.drawable.dalvotor_pay_liantong, "联通充值卡", value.tips, value.label,
						6));
				break;
			case 7:
				// 电信充值
				cl.add(new ChargeList(ChargeType.PAY_DIANXIN, R.drawable.dalvotor_pay_dianxin, "电信充值卡", value.tips, value.label,
						7));
				break;
			case 11:
				// 微信网页支付
				cl.add(new ChargeList(ChargeType.PAY_WXWAP, R.drawable.dalvotor_pay_wx, "微信网页支付", value.tips, value.label, 11));
				break;
			default:
				// 未设置充值渠道
				break;
			}
		}

		// 对list排序
		Collections.sort(cl);

		// Empty, not null, when every detail was hidden or had an unhandled id.
		return cl;
	}

	@Override
	public int compareTo(Object other) {
		ChargeList cl = (ChargeList) other;
		return this.serial < cl.serial ? -1 : (this.serial == cl.serial ? 0 : 1);
	}

}
