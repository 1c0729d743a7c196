/* Stand-in for the Nox (Yeshen) SDK's listener of the end of the exit call. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnExitListener {

	void finish(NoxEvent<KSAppEntity> event);
}
