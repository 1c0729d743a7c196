/* Stand-in for the Nox (Yeshen) SDK's role entity: the role and where it plays. */
package com.bignox.sdk.export.entity;

public class KSUserRoleEntity {

	private String roleId;
	private String roleName;
	private String roleGrade;
	private long roleCreateTime;
	private String serverId;
	private String serverName;
	private String zoneId;
	private String zoneName;
	private String vip;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleGrade() {
		return roleGrade;
	}

	public void setRoleGrade(String roleGrade) {
		this.roleGrade = roleGrade;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
