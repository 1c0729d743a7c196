/*
 * Holds one payment request as a plain mutable bean. The game sets the amount, product, role and
 * server fields, and the order fields (orderId, orderSign, state, msg) are filled in later on the
 * same object. No setter validates or converts, and every field keeps Java's default (0, false or
 * null) until it is set. toString prints the request for logs but leaves out orderSign, state and
 * msg.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * One payment: what the game asks for (amount in cents, product, role) and, once the maker's
 * server has answered, the order id, its sign and the state of the order request.
 */
public class CommonSdkChargeInfo {
	/**
	 * Stored exactly as given; no setter checks sign or range, so a 0 or negative amount passes
	 * through unchanged.
	 */
	private int amount;
	private int rate;
	private int chargeMount;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String productId;
	private String productName;
	private String des;
	private String callBackInfo;
	private String callbackURL;
	/**
	 * Kept as text, unlike amount, so this class does no parsing or number check on it.
	 */
	private String lastMoney;
	private String sociaty;
	private String vipLevel;
	/**
	 * Null until set; toString prints it, so a logged request shows whether an order id has been
	 * assigned yet.
	 */
	private String orderId;
	/**
	 * Not printed by toString, so the sign never appears in logs made through it.
	 */
	private String orderSign;
	/**
	 * False until setState is called; read through isState rather than a get-prefixed getter.
	 */
	private boolean state;
	private String msg;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getChargeMount() {
		return chargeMount;
	}

	public void setChargeMount(int chargeMount) {
		this.chargeMount = chargeMount;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	/** The game's (the CP's) own callback info, as the game passed it. */
	public String getCallBackInfoCP() {
		// Reads the same callBackInfo field as getCallBackInfo, so setCallBackInfo changes what
		// both getters return.
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public String getLastMoney() {
		return lastMoney;
	}

	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		// String concatenation turns each unset field into the text null, so every key still
		// prints for a partly filled request.
		return "CommonSdkChargeInfo{amount=" + amount + ", rate=" + rate + ", chargeMount=" + chargeMount + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", productId=" + productId + ", productName=" + productName + ", des=" + des + ", callBackInfo=" + callBackInfo
				+ ", callbackURL=" + callbackURL + ", lastMoney=" + lastMoney + ", sociaty=" + sociaty + ", vipLevel=" + vipLevel
				+ ", orderId=" + orderId + "}";
	}
}
