/*
 * Holds init options as a mutable bean. productName and rate have setters only, so nothing in this
 * class reads them back, while landScape, location and debug have getters. Unset values stay
 * false, 0 or null.
 */
package cn.dalvotor.commonsdk.entry;

/** What the game passes to CommonSdkManger.initCommonSdk. */
public class CommonSdkInitInfo {
	private boolean landScape;
	private int location;
	private String productName;
	private int rate;
	private boolean debug;

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	/** Where a channel puts its float view. */
	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
