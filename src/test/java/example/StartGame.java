package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import example.pay.PayServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

/**
 * Starts the plug-in the way the U8 host does: a game Activity, the SDK parameters, then init
 * (through the game's onCreate), login, a role report, a payment and exit, printing what the
 * plug-in hands back. The channel is the one the manifest names (DALVOTOR_CHANNEL). Run it with
 * mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		PluginHarness.reset(); // as a new process: this JVM may have run other games before
		PayServer.start(); // the maker's server, at dalvotor.pay.url
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		U8SDK u8 = U8SDK.getInstance();
		u8.setContext(game);

		mDalvoTorSDK plugin = mDalvoTorSDK.getInstance();
		plugin.InitSdkParam(new SDKParams().put("spid", "1001").put("tpuid", "0").put("ProductName", "Gold")
				.put("CallbackURL", PayServer.baseUrl() + "notify").put("Ratio", 10)
				.put("checkUser", PayServer.baseUrl() + "checkUser"));
		u8.getActivityCallback().onCreate(null); // the game's onCreate: the plug-in inits its channel
		u8.getActivityCallback().onStart();
		u8.getActivityCallback().onResume();
		waitFor(() -> true);

		int logins = u8.loginResults.size();
		plugin.login();
		waitFor(() -> u8.loginResults.size() > logins);
		System.out.println("logged in: " + u8.loginResults.get(logins));

		UserExtraData role = new UserExtraData();
		role.setDataType(2); // role created
		role.setRoleID("r1");
		role.setRoleName("Hero");
		role.setRoleLevel("1");
		role.setServerID(7);
		role.setServerName("S7");
		role.setPartyid("0");
		plugin.submitExtraData(role);
		System.out.println("channel data: " + u8.callbackDatas);

		PayParams pay = new PayParams();
		pay.setPrice(6);
		pay.setCoinNum(60);
		pay.setProductId("gold60");
		pay.setProductName("60 gold");
		pay.setServerId("7");
		pay.setServerName("S7");
		pay.setRoleId("r1");
		pay.setRoleName("Hero");
		pay.setSpid("1001");
		VivoUnionSDK.lastPayInfo = null;
		plugin.pay(pay);
		waitFor(() -> VivoUnionSDK.lastPayInfo != null);
		System.out.println("paying order " + VivoUnionSDK.lastPayInfo.transNo + " of " + VivoUnionSDK.lastPayInfo.productPrice + " fen");

		plugin.logout(); // the channel's exit view; confirming it ends the game
		waitFor(game::isFinishing);
		System.out.println("game finished: " + game.isFinishing());
	}

	/** Lets the main thread run until the condition holds (10 s at most). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no answer from the plug-in");
	}
}
