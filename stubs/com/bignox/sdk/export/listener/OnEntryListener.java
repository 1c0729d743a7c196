/* Stand-in for the Nox (Yeshen) SDK's listener of the end of the game entry call. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserRoleEntity;

public interface OnEntryListener {

	void finish(NoxEvent<KSUserRoleEntity> event);
}
