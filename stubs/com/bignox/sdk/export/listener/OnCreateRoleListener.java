/* Stand-in for the Nox (Yeshen) SDK's listener of the end of the role creation call. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserRoleEntity;

public interface OnCreateRoleListener {

	void finish(NoxEvent<KSUserRoleEntity> event);
}
