/* Stand-in for the Nox (Yeshen) SDK's order: the goods, the game's order id, the amount in fen and the game's notify data. */
package com.bignox.sdk.export.entity;

public class KSConsumeEntity {

	private String goodsTitle;
	private String goodsDesc;
	private String goodsOrderId;
	private long orderCoin;
	private String notifyUrl;
	private String privateInfo;

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getGoodsOrderId() {
		return goodsOrderId;
	}

	public void setGoodsOrderId(String goodsOrderId) {
		this.goodsOrderId = goodsOrderId;
	}

	public long getOrderCoin() {
		return orderCoin;
	}

	public void setOrderCoin(long orderCoin) {
		this.orderCoin = orderCoin;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPrivateInfo() {
		return privateInfo;
	}

	public void setPrivateInfo(String privateInfo) {
		this.privateInfo = privateInfo;
	}
}
