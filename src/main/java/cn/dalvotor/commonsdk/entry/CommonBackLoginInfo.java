package cn.dalvotor.commonsdk.entry;

/** The channel account logged in now, shared by the channel and CommonSdkManger. */
public class CommonBackLoginInfo {
	private static CommonBackLoginInfo instance;

	public String userId;
	public String userName;
	public String timestamp;
	public boolean isChangeUser;

	public static synchronized CommonBackLoginInfo getInstance() {
		if (instance == null) {
			instance = new CommonBackLoginInfo();
		}
		return instance;
	}
}
