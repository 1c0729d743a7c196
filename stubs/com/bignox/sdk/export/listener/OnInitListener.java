/* Stand-in for the Nox (Yeshen) SDK's listener of the end of the init call. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {

	void finish(NoxEvent<KSAppEntity> event);
}
