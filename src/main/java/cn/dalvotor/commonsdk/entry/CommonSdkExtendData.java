/*
 * Carries one role report as a mutable bean. The first nine fields, from roleId to roleLevelMTime,
 * have getters; the rest (gender, profession, party, pay and coin totals, task and honor fields,
 * friend list) have setters only, so they are read back only through toString. Nothing is
 * validated: unset String fields stay null, and partyid and partyroleid stay 0. friendlist keeps
 * the same list reference the caller passed, so later changes the caller makes to that list show
 * up here and in toString.
 */
package cn.dalvotor.commonsdk.entry;

import java.util.List;

/** A role report: the role, its server, party and friends, and the task or honor event it tells of. */
public class CommonSdkExtendData {
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String servceId;
	private String servceName;
	private String vipLevel;
	private String userMoney;
	/**
	 * Both times are kept as plain text; the bean neither parses them nor checks their format.
	 */
	private String roleCTime;
	private String roleLevelMTime;
	private String gender;
	private String professionid;
	private String profession;
	private String power;
	private String partyname;
	private String partyrolename;
	private String pay_total;
	private String coin_1;
	private String coin_2;
	private String event_time;
	private String task_id;
	private String task_name;
	private String status;
	private String task_detail;
	private String honor_id;
	private String honor_name;
	private String honor_detail;
	/**
	 * Unlike the other party fields this is an int, so an unset id prints as 0 in toString rather
	 * than null.
	 */
	private int partyid;
	private int partyroleid;
	/**
	 * May be null if never set; toString then prints null, otherwise the list's own text, which
	 * includes each RoleFriend's toString.
	 */
	private List<RoleFriend> friendlist;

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

	public String getServceId() {
		return servceId;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setPartyid(int partyid) {
		this.partyid = partyid;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public void setPartyroleid(int partyroleid) {
		this.partyroleid = partyroleid;
	}

	public void setPartyrolename(String partyrolename) {
		this.partyrolename = partyrolename;
	}

	public void setFriendlist(List<RoleFriend> friendlist) {
		this.friendlist = friendlist;
	}

	public void setPay_total(String pay_total) {
		this.pay_total = pay_total;
	}

	public void setCoin_1(String coin_1) {
		this.coin_1 = coin_1;
	}

	public void setCoin_2(String coin_2) {
		this.coin_2 = coin_2;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTask_detail(String task_detail) {
		this.task_detail = task_detail;
	}

	public void setHonor_id(String honor_id) {
		this.honor_id = honor_id;
	}

	public void setHonor_name(String honor_name) {
		this.honor_name = honor_name;
	}

	public void setHonor_detail(String honor_detail) {
		this.honor_detail = honor_detail;
	}

	@Override
	public String toString() {
		// Concatenation turns each null field into the text null, so a partial report still prints
		// every key. The setter-only fields can be checked only through this output.
		return "CommonSdkExtendData{" + "roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", servceId=" + servceId + ", servceName=" + servceName + ", vipLevel=" + vipLevel
				+ ", userMoney=" + userMoney + ", roleCTime=" + roleCTime + ", roleLevelMTime=" + roleLevelMTime
				+ ", gender=" + gender + ", professionid=" + professionid + ", profession=" + profession + ", power=" + power
				+ ", partyid=" + partyid + ", partyname=" + partyname + ", partyroleid=" + partyroleid
				+ ", partyrolename=" + partyrolename + ", friendlist=" + friendlist + ", pay_total=" + pay_total
				+ ", coin_1=" + coin_1 + ", coin_2=" + coin_2 + ", event_time=" + event_time + ", task_id=" + task_id
				+ ", task_name=" + task_name + ", status=" + status + ", task_detail=" + task_detail
				+ ", honor_id=" + honor_id + ", honor_name=" + honor_name + ", honor_detail=" + honor_detail + "}";
	}
}
