/* Stand-in for the Gfan (JiFeng) SDK's sign-in: its listener of a login's outcome. */
package com.mappn.sdk.uc;

public class LoginControl {

	public interface Listener {

		void onComplete(LoginResult result);
	}
}
