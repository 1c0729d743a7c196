/*
 * Static, stateless emulator checks that look at installed packages, running services, the network
 * operator, Build fields, device files, system properties, the model name and /proc/cpuinfo. Each
 * one returns on its first hit, so they can run in any order. The package-based checks share the
 * prefix match of isEmulatorPackage, and the hardware-based checks share the exact names of
 * isEmulatorHardware.
 */
package cn.dalvotor.charge.widget.sdk.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Checks of the device that ChargeUtil.isEmulator combines, each looking for the signs of
 * an emulated device in one place and giving false where it finds none.
 */
public class PaymentAppDetector {

	/** Package prefixes of the apps and services of the common emulators. */
	private static final String[] EMULATOR_PACKAGES = { "com.bluestacks", "com.bignox", "com.microvirt",
			"com.mumu", "com.genymotion", "com.ldmnq" };
	/** Packages that only the SDK's emulator images carry. */
	private static final String[] EMULATOR_IMAGE_PACKAGES = { "com.android.emulator.smoketests",
			"com.android.sdksetup" };
	/**
	 * These are paths of qemu device nodes, libraries and tools. Any one of them existing is
	 * enough.
	 */
	private static final String[] EMULATOR_FILES = { "/dev/socket/qemud", "/dev/qemu_pipe",
			"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props" };

	public static boolean checkInstalledApps(Context context) {
		// Flag 0 asks only for basic info. The loop returns true at the first package that starts
		// with a listed prefix.
		List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo app : apps) {
			if (isEmulatorPackage(app.packageName))
				return true;
		}
		return false;
	}

	public static boolean checkRunningServices(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 200 entries are asked for. A null list counts as no match.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(200);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo service : services) {
				if (isEmulatorPackage(service.service.getPackageName()))
					return true;
			}
		}
		return false;
	}

	/** The emulator's radio reports the operator name "Android". */
	public static boolean checkTelephony(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager gives false, and the name is compared ignoring case.
		return manager != null && "android".equalsIgnoreCase(manager.getNetworkOperatorName());
	}

	public static boolean checkPackages(Context context) {
		for (String name : EMULATOR_IMAGE_PACKAGES) {
			try {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// so reaching the return means the package is present.
				context.getPackageManager().getPackageInfo(name, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}

	public static boolean checkBuildInfo() {
		// One matching test is enough. For example, a fingerprint starting "generic" matches
		// before any other field is read.
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.MANUFACTURER.contains("Genymotion") || "google_sdk".equals(Build.PRODUCT)
				|| "sdk".equals(Build.PRODUCT) || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| isEmulatorHardware(Build.HARDWARE);
	}

	public static boolean checkSystemFiles() {
		for (String path : EMULATOR_FILES) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}

	public static boolean checkSystemProperties() {
		try {
			// SystemProperties is reached through reflection. Any failure, such as a missing class
			// or method or a denied call, falls to the catch and gives false.
			java.lang.reflect.Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
			return "1".equals(get.invoke(null, "ro.kernel.qemu")) || isEmulatorHardware((String) get.invoke(null, "ro.hardware"));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean checkDeviceModel() {
		String model = Build.MODEL;
		return model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
				|| model.startsWith("sdk_gphone");
	}

	/** The emulator's kernel names its hardware "Goldfish" in /proc/cpuinfo. */
	public static boolean checkCpuInfo() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Lowercasing lets "Goldfish" match. The finally closes the reader both on the
					// early return and at the end of the file, and read errors end in false.
					if (line.toLowerCase().contains("goldfish"))
						return true;
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean isEmulatorPackage(String packageName) {
		for (String prefix : EMULATOR_PACKAGES) {
			// A null package name never matches any prefix.
			if (packageName != null && packageName.startsWith(prefix))
				return true;
		}
		return false;
	}

	private static boolean isEmulatorHardware(String hardware) {
		// The compare is exact and case-sensitive, so "Goldfish" does not match here.
		return "goldfish".equals(hardware) || "ranchu".equals(hardware) || "vbox86".equals(hardware);
	}
}
