/*
 * Starts the plug-in the way the U8 host does and lets tests watch it. startWithoutWaiting clears
 * the plug-in's static state, names the channel in the app's meta-data, starts PayServer, gives
 * U8SDK a fresh game Activity, and wraps mDalvoTorSDK's private callBack in a proxy that logs into
 * calls before forwarding. It then passes the SDK parameters and runs the game's onCreate. await
 * drives the main looper until a condition holds, and start, login and the tests build on it.
 * payParams and roleData supply fixed sample inputs for the same role r1 on server 7.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;

import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import example.pay.PayServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the plug-in the way the U8 host does, with one channel, and records what comes back. */
public final class PluginHarness {

	/** Every CommonSdkCallBack call mDalvoTorSDK gets, as "name(code)", e.g. "loginOnFinish(0)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private PluginHarness() {
	}

	/**
	 * This waits until any recorded call begins with "initOnFinish(", whatever its code. It throws
	 * AssertionError after 10 s.
	 */
	public static Activity start(String channelClass, String... metaKeyValues) {
		Activity game = startWithoutWaiting(channelClass, metaKeyValues);
		await(() -> calls.stream().anyMatch(c -> c.startsWith("initOnFinish(")));
		return game;
	}

	/** As start, but returns without waiting for init to report (for a channel whose init never does). */
	public static Activity startWithoutWaiting(String channelClass, String... metaKeyValues) {
		try {
			// Reset must come first so that getInstance below builds a new instance and calls from
			// an earlier run are gone.
			reset();
			setMeta("DALVOTOR_CHANNEL", channelClass);
			// The varargs are read as key/value pairs, and a trailing key without a value is
			// ignored: ("A","1","B") sets only A.
			for (int i = 0; i + 1 < metaKeyValues.length; i += 2) {
				setMeta(metaKeyValues[i], metaKeyValues[i + 1]);
			}
			PayServer.start();
			Activity game = Robolectric.buildActivity(Activity.class).setup().get();
			U8SDK.getInstance().setContext(game);
			mDalvoTorSDK sdk = mDalvoTorSDK.getInstance();
			Field callBack = field(mDalvoTorSDK.class, "callBack");
			// The plug-in's own callback stays the target of every forwarded call, so its
			// behaviour is unchanged.
			final CommonSdkCallBack real = (CommonSdkCallBack) callBack.get(sdk);
			callBack.set(sdk, Proxy.newProxyInstance(CommonSdkCallBack.class.getClassLoader(),
					new Class<?>[] { CommonSdkCallBack.class }, (proxy, method, args) -> {
						// Object methods are forwarded unrecorded, since hashCode and toString
						// pass args as null.
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(real, args);
						}
						// The last argument is taken as the code, so every callback method must
						// take at least one argument.
						calls.add(method.getName() + "(" + args[args.length - 1] + ")");
						return method.invoke(real, args);
					}));
			// This runs after the proxy is installed, so any callback it causes is recorded.
			sdk.InitSdkParam(new SDKParams().put("spid", "1001").put("tpuid", "0").put("ProductName", "Gold")
					.put("CallbackURL", PayServer.baseUrl() + "notify").put("Ratio", 10)
					.put("checkUser", PayServer.baseUrl() + "checkUser"));
			// The plug-in inits its channel here, so init results arrive only after this call.
			U8SDK.getInstance().getActivityCallback().onCreate(null);
			return game;
		} catch (Exception e) {
			// Reflection and setup exceptions become test failures, so callers need no throws
			// clause.
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// This runs the queued main-thread tasks, such as Handler posts. A condition that is
			// already true returns after one pass, and the sleep gives other threads time between
			// passes.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; calls=" + calls);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** mDalvoTorSDK.login(), then waits until U8SDK has one more login result. */
	public static void login() {
		// The count is taken before the call, so an earlier login's result cannot satisfy the
		// wait.
		final int before = U8SDK.getInstance().loginResults.size();
		mDalvoTorSDK.getInstance().login();
		await(() -> U8SDK.getInstance().loginResults.size() > before);
	}

	/**
	 * With price 6 this gives coinNum 60, productId "gold_6", name "60 gold" and description "Buy
	 * 60 gold".
	 */
	public static PayParams payParams(int price) {
		PayParams p = new PayParams();
		p.setPrice(price);
		p.setCoinNum(price * 10);
		p.setMoneyNum(100);
		p.setProductId("gold_" + price);
		p.setProductName(price * 10 + " gold");
		p.setProductDesc("Buy " + price * 10 + " gold");
		p.setServerId("7");
		p.setServerName("S7");
		p.setRoleId("r1");
		p.setRoleName("Hero");
		p.setRoleLevel(12);
		p.setVip("3");
		p.setPartyName("Guild");
		p.setSpid("1001");
		p.setPayType(1);
		return p;
	}

	public static UserExtraData roleData(int dataType) {
		UserExtraData d = new UserExtraData();
		d.setDataType(dataType);
		d.setRoleID("r1");
		d.setRoleName("Hero");
		d.setRoleLevel("12");
		d.setServerID(7);
		d.setServerName("S7");
		d.setVipLevel(3);
		d.setMoneyNum(100);
		d.setRoleCreateTime(1700000000L);
		d.setRoleLevelUpTime(1700000100L);
		d.setPartyid("0");
		d.setPartyName("Guild");
		d.setProfessionid("1");
		d.setProfession("Mage");
		d.setPower("900");
		d.setData_id(5);
		d.setData_name("Quest");
		d.setAuxId(1);
		return d;
	}

	/** The plug-in's static state as in a new process (the JVM runs many games one after another). */
	public static void reset() throws Exception {
		// This must run before setMeta and getInstance in startWithoutWaiting.
		calls.clear();
		field(mDalvoTorSDK.class, "Instance").set(null, null);
		field(mDalvoTorSDK.class, "is_init").set(null, 0);
		field(mDalvoTorSDK.class, "is_login").set(null, 0);
		field(mDalvoTorSDK.class, "userCenter").set(null, 0);
		// The handler keeps the Looper of the test that first loaded the class; bind a new one.
		Field handler = field(mDalvoTorSDK.class, "mloingHandler");
		// The current handler must be non-null, and its runtime class needs a no-arg constructor,
		// or this throws.
		Class<?> handlerClass = handler.get(null).getClass();
		java.lang.reflect.Constructor<?> ctor = handlerClass.getDeclaredConstructor();
		ctor.setAccessible(true);
		handler.set(null, (Handler) ctor.newInstance());
		// These singletons are cleared so that their next getInstance builds fresh ones.
		field(CommonSdkManger.class, "instance").set(null, null);
		field(CommonBackLoginInfo.class, "instance").set(null, null);
		field(U8SDK.class, "instance").set(null, null);
	}

	private static void setMeta(String key, String value) {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The key is written into both ApplicationInfo objects, so it is found whichever one the
		// plug-in reads. A missing bundle is created first, and a repeated key overwrites.
		ApplicationInfo[] infos = { shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg).applicationInfo, RuntimeEnvironment.getApplication().getApplicationInfo() };
		for (ApplicationInfo info : infos) {
			if (info.metaData == null) {
				info.metaData = new Bundle();
			}
			info.metaData.putString(key, value);
		}
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		// getDeclaredField sees only fields declared on that exact class, not inherited ones.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
