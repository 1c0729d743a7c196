/* Stand-in for the Nox (Yeshen) SDK's listener of the end of the login call. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLoginListener {

	void finish(NoxEvent<KSUserEntity> event);
}
