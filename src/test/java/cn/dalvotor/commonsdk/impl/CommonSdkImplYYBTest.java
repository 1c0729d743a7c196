package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.calls;

import android.app.Activity;

import com.tencent.ysdk.api.YSDKApi;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImplYYBTest {

	@Test
	public void welcomeStepStartsYsdkOnTheGameActivityAndFinishesADuplicate() {
		YSDKApi.createdOn = null;
		// The channel's init reports nothing, so the harness does not wait for it.
		PluginHarness.startWithoutWaiting("CommonSdkImplYYB");
		Activity game = U8SDK.getInstance().getContext();
		assertSame(game, YSDKApi.createdOn);
		assertSame(game.getIntent(), YSDKApi.lastIntent);

		// No exit view of its own: the game shows its exit dialog.
		mDalvoTorSDK.getInstance().logout();
		assertEquals(1, U8SDK.getInstance().gamePopExitCount);

		// Init is retried on login; from another game Activity that one is finished.
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		U8SDK.getInstance().setContext(second);
		mDalvoTorSDK.getInstance().login();
		assertTrue(second.isFinishing());
		assertFalse(game.isFinishing());
		assertSame(game, YSDKApi.createdOn);
		assertTrue(calls.isEmpty());
	}
}
