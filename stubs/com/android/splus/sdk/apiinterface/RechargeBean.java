/* Stand-in for the Splus (11W) SDK's order description (billing service that can't be had here). */
package com.android.splus.sdk.apiinterface;

/**
 * Holds one Splus order as public fields, each setter storing its argument as given;
 * PayManager.rechargeByQuota reads outOrderid.
 */
public class RechargeBean {
	public int serverId;
	public String serverName;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String outOrderid;
	public String productId;
	public String productName;
	public Float money;
	public String pext;

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setOutOrderid(String outOrderid) {
		this.outOrderid = outOrderid;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public void setPext(String pext) {
		this.pext = pext;
	}
}
