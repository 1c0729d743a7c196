/* Stand-in for the Nox (Yeshen) SDK's listener of the end of the consume call. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {

	void finish(NoxEvent<KSConsumeEntity> event);
}
