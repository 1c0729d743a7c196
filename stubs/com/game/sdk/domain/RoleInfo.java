/* Stand-in for the YouxiFan SDK's role description (sign-in service that can't be had here). */
package com.game.sdk.domain;

public class RoleInfo {
	public String roleName;
	public String roleVIP;
	public String roleLevel;
	public String serverID;
	public String serverName;
	public String roleID;

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleVIP(String roleVIP) {
		this.roleVIP = roleVIP;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
}
