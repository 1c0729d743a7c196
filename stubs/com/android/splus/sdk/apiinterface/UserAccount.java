/* Stand-in for the Splus (11W) SDK's signed-in account (sign-in service that can't be had here). */
package com.android.splus.sdk.apiinterface;

public class UserAccount {
	private final String userUid;
	private final String userName;
	private final String timestamp;
	private final String sign;
	private final boolean switchAccount;

	public UserAccount(String userUid, String userName, String timestamp, String sign, boolean switchAccount) {
		this.userUid = userUid;
		this.userName = userName;
		this.timestamp = timestamp;
		this.sign = sign;
		this.switchAccount = switchAccount;
	}

	public String getUserUid() {
		return userUid;
	}

	public String getUserName() {
		return userName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	/** There is no sub-channel here. */
	public String getChannelId() {
		return "";
	}

	public String getChannelLable() {
		return "";
	}

	public boolean isSwitchAccount() {
		return switchAccount;
	}
}
