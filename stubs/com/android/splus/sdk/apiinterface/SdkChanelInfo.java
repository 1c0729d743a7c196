/* Stand-in for the Splus (11W) SDK's sub-channel description (sign-in service that can't be had here). */
package com.android.splus.sdk.apiinterface;

public interface SdkChanelInfo {

	String getChannelId();

	String getChannelLable();

	String getChannelName();
}
