/*
 * Holds the state of one charge request in a single shared object: getIntance creates it on the
 * first call and returns that same object afterwards. Every caller therefore reads and writes the
 * same public fields, such as the amount, user, role, server, callback and card details. A value
 * stays set until some caller overwrites it.
 */
package cn.dalvotor.charge.widget.sdk.entry;

import java.io.Serializable;

public class Charge implements Serializable {

	private static final long serialVersionUID = 5L;

	private static Charge instance;

	public String chargeQun;
	/**
	 * 渠道
	 */
	public String chargeChanle;
	
	public String fromId;
	public String gameId;
	public boolean isOnlyCharge = false;
	public boolean hasMoney = false;
	public boolean isLand = false;
	/**
	 * 充值金额
	 */
	public int fee = 0;
	/**
	 * 用户UID
	 */
	public String uid;
	/**
	 * 用户账号
	 */
	public String userName = "";
	/**
	 * 累计充值金额
	 */
	public int account = 0;
	/**
	 * 回调地址
	 */
	public String callBackURL;
	/**
	 * 回调信息
	 */
	public String callBackInfo;
	/**
	 * 服ID
	 */
	public String serverId;
	/**
	 * 角色Id
	 */
	public String roleId;
	/**
	 * 角色名称
	 */
	public String role;
	public String server;
	/**
	 * 提示信息
	 */
	public String tips;
	public String sign;// 签名

	public String timestamp;
	public String attach1;
	public String attach2;

	/**
	 * 绑定卡密信息
	 */
	public String card_sn;
	public String card_pwd;
	public String card_type;
	public int card_money;
	public int charge_Ctype;

	public static Charge getIntance() {
		if (instance == null) {
			instance = new Charge();
		}
		return instance;
	}

	/**
	 * Private, so getIntance is the only way to obtain an instance.
	 */
	private Charge() {
	}
}
