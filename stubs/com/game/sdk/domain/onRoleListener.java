/* Stand-in for the YouxiFan SDK's role report listener (sign-in service that can't be had here). */
package com.game.sdk.domain;

public interface onRoleListener {

	void onSuccess(RolecallBack back);

	void onError(RolecallBack back);
}
