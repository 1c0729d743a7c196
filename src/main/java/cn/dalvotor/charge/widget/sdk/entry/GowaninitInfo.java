/*
 * Plain holder with a getter and setter for each field: a game id, a from id, the flags isLandS
 * and isUion, and an x and y location. It does no checking, so it returns whatever was last set.
 */
package cn.dalvotor.charge.widget.sdk.entry;

public class GowaninitInfo {
	private String gameId;
	private String fromId;
	private boolean isLandS;
	private boolean isUion;
	/**
	 * Like yLocation and the flags, this keeps its Java default (0 or false) until set, while the
	 * two string fields start as null.
	 */
	private int xLocation;
	private int yLocation;

	public int getxLocation() {
		return xLocation;
	}

	public void setxLocation(int xLocation) {
		this.xLocation = xLocation;
	}

	public int getyLocation() {
		return yLocation;
	}

	public void setyLocation(int yLocation) {
		this.yLocation = yLocation;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public boolean isLandS() {
		return isLandS;
	}

	public void setLandS(boolean isLandS) {
		this.isLandS = isLandS;
	}

	public boolean isUion() {
		return isUion;
	}

	public void setUion(boolean isUion) {
		this.isUion = isUion;
	}
}
