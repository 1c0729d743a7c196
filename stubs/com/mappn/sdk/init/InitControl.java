/* Stand-in for the Gfan (JiFeng) SDK's init: its listener of init's end. */
package com.mappn.sdk.init;

public class InitControl {

	public interface Listener {

		void onComplete();
	}
}
