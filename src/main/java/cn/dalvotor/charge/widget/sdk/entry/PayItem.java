/*
 * Turns the server's payment options into display rows. buildItems keeps the options whose view is
 * 1 and maps each known id to a ChargeType, icon, name and sortOrder. It copies tips and label
 * across, then sorts the rows with compareTo so that a lower sortOrder comes first.
 */
package cn.dalvotor.charge.widget.sdk.entry;

import cn.dalvotor.charge.widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayItem implements Comparable {
    /**
     * 图标id
     */
    public int iconRes;
    /**
     * 名称
     */
    public String name;
    /**
     * 描述
     */
    public String description;
    /**
     * 标签
     */
    public String label;
    public ChargeType type;
    /**
     * 排序号，用于排序，越小越前
     */
    public int sortOrder;

    public PayItem(ChargeType type, int iconRes, String name,
	    String description, String label, int sortOrder) {
	super();
	this.iconRes = iconRes;
	this.name = name;
	this.description = description;
	this.label = label;
	this.type = type;
	this.sortOrder = sortOrder;
    }

    /**
     * Returns null for null or empty input, but an empty list when every option is hidden or
     * unknown; each element must be a ChargeOption. Example: visible ids 11, 1 and 8 give rows
     * sorted as 8 (order 1), 1 (order 2), 11 (order 11). Duplicate ids yield duplicate rows.
     */
    public static List buildItems(List chargeOptionList) {
	if (chargeOptionList == null || chargeOptionList.size() == 0) {
	    return null;
	}

	List pays = new ArrayList();
	for (int i = 0; i < chargeOptionList.size(); i++) {

	    ChargeOption co = (ChargeOption) chargeOptionList.get(i);
	    if (co.view != 1) {
		continue;
	    }

	    int resId = 0;
	    int sortOrder = 0;
	    String name = "";
	    ChargeType type = null;
	    switch (co.id) {
	    case 1:
		resId = R.drawable.dalvotor_pay_alipay;
		name = "支付宝支付";
		type = ChargeType.PAY_ALIPAY;
		sortOrder = 2;
		break;
	    case 11: // 微信wap
		resId = R.drawable.dalvotor_pay_wx;
		name = "微信网页支付";
		type = ChargeType.PAY_WXWAP;
		sortOrder = 11;
		break;
	    case 8:// 微信
		resId = R.drawable.dalvotor_pay_wx;
		name = "微信支付";
		type = ChargeType.PAY_WX;
		sortOrder = 1;
		break;
	    case 3:// 银联
		resId = R.drawable.dalvotor_pay_union;
		name = "银联支付";
		type = ChargeType.PAY_UNION;
		sortOrder = 3;
		break;
	    case 4:// 信用卡
		resId = R.drawable.dalvotor_pay_xinyongka;
		name = "信用卡";
		type = ChargeType.PAY_CREDIT_CARD;
		sortOrder = 4;
		break;
	    case 5:// 移动充值卡
		resId = R.drawable.dalvotor_pay_yidong;
		name = "移动充值卡";
		type = ChargeType.PAY_YIDONG;
		sortOrder = 5;
		break;
	    case 6:// 联通充值卡
		resId = R.drawable.dalvotor_pay_liantong;
		name = "联通充值卡";
		type = ChargeType.PAY_LIANTONG;
		sortOrder = 6;
		break;
	    case 7:// 电信充值卡
		resId = R.drawable.dalvotor_pay_dianxin;
		name = "电信充值卡";
		type = ChargeType.PAY_DIANXIN;
		sortOrder = 7;
		break;
	    // Ids other than 1, 3, 4, 5, 6, 7, 8 and 11 produce no row.
	    default:// 未知的支付方式不显示
		continue;
	    }

	    pays.add(new PayItem(type, resId, name, co.tips, co.label, sortOrder));
	}
	// Collections.sort is stable, so rows with equal sortOrder keep their input order.
	Collections.sort(pays);
	return pays;
    }

    /**
     * Ascending by sortOrder; 0 for equal sortOrder.
     */
    @Override
    public int compareTo(Object o) {
	PayItem target = (PayItem) o;
	return this.sortOrder < target.sortOrder ? -1 : (this.sortOrder == target.sortOrder ? 0 : 1);
    }
}
