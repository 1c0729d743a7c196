/* Stand-in for the 4399 operate SDK's settings (sign-in service that can't be had here). */
package cn.m4399.operate;

import android.app.Activity;

/**
 * Builder passes only the game key and orientation to the config; its debug, logo, window and
 * excess setters keep nothing.
 */
public class OperateCenterConfig {

	public enum PopLogoStyle {
		POPLOGOSTYLE_ONE
	}

	public enum PopWinPosition {
		POS_LEFT
	}

	final String gameKey;
	final int orientation;

	OperateCenterConfig(String gameKey, int orientation) {
		this.gameKey = gameKey;
		this.orientation = orientation;
	}

	public static class Builder {
		private String gameKey;
		private int orientation;

		public Builder(Activity activity) {
		}

		public Builder setDebugEnabled(boolean debug) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle style) {
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition position) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setGameKey(String gameKey) {
			this.gameKey = gameKey;
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig(gameKey, orientation);
		}
	}
}
