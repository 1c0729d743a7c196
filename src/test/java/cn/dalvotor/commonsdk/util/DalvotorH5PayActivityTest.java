package cn.dalvotor.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import example.pay.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DalvotorH5PayActivityTest {
	/**
	 * The page address comes from the running pay server.
	 */
	private final String page = PayServer.baseUrl() + "h5pay?order=1";

	/**
	 * Builds the Activity with the page in the "url" extra and runs it through create, start and
	 * resume.
	 */
	private DalvotorH5PayActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DalvotorH5PayActivity.class).putExtra("url", page);
		return Robolectric.buildActivity(DalvotorH5PayActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePageAndHandsWalletLinksToOtherApps() {
		DalvotorH5PayActivity activity = open();
		ShadowWebView web = shadowOf(activity.webView);
		assertEquals(page, web.getLastLoadedUrl());
		// The page is loaded with "Android" as its User-Agent header.
		assertEquals("Android", web.getLastAdditionalHttpHeaders().get("User-Agent"));
		WebViewClient client = web.getWebViewClient();
		// false leaves an http page link to the WebView itself, and the page stays open.
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, page + "&step=2"));
		assertFalse(activity.isFinishing());

		String wx = "weixin://wap/pay?prepayid=wx1";
		// true means the client took the link, so the WebView does not load it.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, wx));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(wx, view.getDataString());
		assertTrue(activity.isFinishing());

		// no wallet app installed: a toast, and the page closes
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		DalvotorH5PayActivity second = open();
		// The return value is not checked here; the toast and the finish are.
		shadowOf(second.webView).getWebViewClient().shouldOverrideUrlLoading(second.webView, "alipays://platformapi/startapp?x=1");
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertTrue(second.isFinishing());
	}

	@Test
	public void closeButtonGivesResultOne() {
		DalvotorH5PayActivity activity = open();
		activity.closeButton.performClick();
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
