/*
 * An immutable value: all four fields are final and set once by the constructor. There are no
 * getters, so the values can be read only through toString, whose text appears when a friend list
 * is printed.
 */
package cn.dalvotor.commonsdk.entry;

/** One friend of a role in a role report. */
public class RoleFriend {
	private final int roleId;
	private final int intimacy;
	private final int relationType;
	private final String relationName;

	public RoleFriend(int roleId, int intimacy, int relationType, String relationName) {
		this.roleId = roleId;
		this.intimacy = intimacy;
		this.relationType = relationType;
		this.relationName = relationName;
	}

	@Override
	public String toString() {
		return "{roleId=" + roleId + ", intimacy=" + intimacy + ", relationType=" + relationType + ", relationName=" + relationName + "}";
	}
}
