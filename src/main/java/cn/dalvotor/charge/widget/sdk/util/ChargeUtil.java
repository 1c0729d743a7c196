/*
 * Static helpers for the payment widget. They store an encrypted string in a fixed file on
 * external storage, check a prepaid card's number, password and amount before a charge, and start
 * an app update. startUpdate picks a folder based on storage state. It then either installs an
 * already finished APK through installApk or shows a non-cancelable NoticeDialog whose OK button
 * hands off to UpdateClickListener. writeEncryptedFile and readEncryptedFile both call
 * isSdCardReady and ensureFileExists first, so reading a missing file creates it empty and returns
 * "". The static initializer creates a cache folder when the class first loads with storage
 * mounted.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalvotor.charge.widget.sdk.common.PaymentAppDetector;
import cn.dalvotor.charge.widget.sdk.download.DownloadLibrary;
import cn.dalvotor.charge.widget.sdk.entry.ChargeType;
import cn.dalvotor.charge.widget.sdk.entry.UpdateInfo;
import cn.dalvotor.charge.widget.sdk.ui.NoticeDialog;
import cn.kkk.sdk.util.StringCipher;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Pattern;

public class ChargeUtil {

	/**
	 * Errors are swallowed, so the caller gets no signal of failure. writeEncryptedFile creates
	 * any missing parent folders through ensureFileExists.
	 */
	public static void saveSdCardData(Context context, String data) {
		try {
			if (ChargeUtil.isSdCardReady()) {
				String fileName = Environment.getExternalStorageDirectory() + "/Android/data/dalvotor/UTMA.DAT";
				String folder = Environment.getExternalStorageDirectory() + "/Android/data/dalvotor/";
				File file = new File(folder);
				if (file.exists()) {
					file.mkdirs();
				}
				ChargeUtil.writeEncryptedFile(data, fileName);
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Returns null when storage is not mounted or the file is absent; otherwise it returns what
	 * readEncryptedFile yields.
	 */
	public static String readSdCardData(Context context) {
		String strFileContent = null;
		if (ChargeUtil.isSdCardReady()) {
			String fileName = Environment.getExternalStorageDirectory() + "/Android/data/dalvotor/UTMA.DAT";
			File file = new File(fileName);
			if (file.exists()) {
				strFileContent = ChargeUtil.readEncryptedFile(fileName);
			}
		}
		return strFileContent;
	}

	static {
		// This runs once, at class load; if storage is unmounted at that moment, the cache folder
		// is not created later.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/dalvotor/cache");
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	private static final Pattern digitPattern = Pattern.compile("\\d+");

	// 开始升级
	public static void startUpdate(Activity activity, UpdateInfo updateInfo) {
		File apkFile = null;
		// Example: fileName "game.apk" and versionName "2.1" give "game_2.1.apk", so each version
		// gets its own file name.
		String apkFileName = updateInfo.fileName.replace(".apk", "") + "_" + updateInfo.versionName + ".apk";
		// 从本地或者缓存中获取已下载安装文件
		if (!isSdCardMounted()) {
			File folder = activity.getCacheDir();
			if (!folder.exists()) {
				folder.mkdirs();
			}
			apkFile = new File(folder, apkFileName);
		} else {
			File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalvotor/charge");
			if (!folder.exists() || folder.isFile()) {
				folder.mkdirs();
			}
			apkFile = new File(folder, apkFileName);
		}
		// Installs at once only when the file exists, ends in .apk and DownloadLibrary reports it
		// finished; otherwise the dialog's download writes to this same apkFile.
		if (ChargeUtil.isApkFile(apkFile) && new DownloadLibrary(activity, null).isFinished(apkFile)) { // 直接安装 a finished download
			ChargeUtil.installApk(activity, apkFile);
		} else { // 展示更新提示Dialog
			ChargeUtil.showUpdateDialog(activity, updateInfo, apkFile);
		}
	}

	/**
	 * The dialog cannot be closed by back or by an outside touch, so the user can only go on
	 * through the OK button, which UpdateClickListener handles.
	 */
	private static void showUpdateDialog(Activity activity, UpdateInfo updateInfo, File apkFile) {
		final NoticeDialog updateDialog = new NoticeDialog(activity, "新版本更新:" + updateInfo.versionName, updateInfo.content);
		updateDialog.setCancelable(false);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
		updateDialog.setOkListener(new UpdateClickListener(updateDialog, activity, updateInfo, apkFile));
	}

	/**
	 * Logs first, then returns silently on a null context or file. FLAG_ACTIVITY_NEW_TASK lets a
	 * non-Activity context start the installer.
	 */
	public static void installApk(Context context, File file) {
		Logger.log("安装包 ---> " + file);
		if (context == null || file == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 检查充值卡的账号、密码、金额等是否合理
	public static boolean validateCharge(Context context, String accountNumber, String password, String charge, ChargeType chargeType) {
		// 1、账号
		if (TextUtils.isEmpty(accountNumber)) {
			showToast(context, "充值卡号不能为空!");
			return false;
		}
		// Required lengths per card type: PAY_YIDONG needs a 17-char number and an 18-char
		// password, PAY_DIANXIN 19 and 18, PAY_LIANTONG 15 and 19. Other ChargeType values skip
		// the length checks. Checking stops at the first failure, which shows one toast and
		// returns false.
		int accountLength = accountNumber.length();
		switch (chargeType) {
		case PAY_YIDONG:
			if (accountLength != 17) {
				showToast(context, "请输入17位卡号!");
				return false;
			}
			break;
		case PAY_DIANXIN:
			if (accountLength != 19) {
				showToast(context, "请输入19位卡号!");
				return false;
			}
			break;
		case PAY_LIANTONG:
			if (accountLength != 15) {
				showToast(context, "请输入15位卡号!");
				return false;
			}
			break;
		}

		// 2、密码
		if (TextUtils.isEmpty(password)) {
			showToast(context, "充值卡密码不能为空!");
			return false;
		}
		int passwordLength =password.length(); 
		switch (chargeType) {
		case PAY_YIDONG:
			if (passwordLength != 18) {
				showToast(context, "请输入18位密码!");
				return false;
			}
			break;
		case PAY_DIANXIN:
			if (passwordLength != 18) {
				showToast(context, "请输入18位密码!");
				return false;
			}
			break;
		case PAY_LIANTONG:
			if (passwordLength != 19) {
				showToast(context, "请输入19位密码!");
				return false;
			}
			break;
		}

		// 3、充值金额
		if (TextUtils.isEmpty(charge)) {
			showToast(context, "充值金额不能为空");
			return false;
		} else if (!isValidAmount(charge)) {
			showToast(context, "充值金额不正确，请输入1-9999范围内的金额");
			return false;
		}

		return true;
	}

	public static boolean isApkFile(File file) {
		return (null != file && file.exists() && file.isFile() && file.getName().endsWith(".apk"));
	}

	/**
	 * Returns true only after the encrypted text is written and flushed, and false when storage is
	 * unmounted or any step throws. The file is overwritten, not appended, and its parent folders
	 * are created first.
	 */
	public static boolean writeEncryptedFile(String src, String desPath) {
		boolean blnWrite = false;
		FileWriter outWrite = null;
		if (ChargeUtil.isSdCardReady()) {
			ensureFileExists(desPath);
			try {
				File destFile = new File(desPath);
				outWrite = new FileWriter(destFile, false);

				StringCipher cipher = new StringCipher();
				outWrite.write(cipher.encrypt(src));
				outWrite.flush();
				outWrite.close();
				blnWrite = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				close(outWrite);
			}
		}
		return blnWrite;
	}
	
	/**
	 * Joins all lines without separators before decrypting, so line breaks in the stored text are
	 * dropped. An empty file returns "" undecrypted, and if decrypt throws, the raw text already
	 * read is returned.
	 */
	public static String readEncryptedFile(String fileName) {
		String strFileContent = null;
		if (ChargeUtil.isSdCardReady()) {

			ensureFileExists(fileName);
			BufferedReader bufReader = null;
			try {
				File sourceFile = new File(fileName);
				bufReader = new BufferedReader(new FileReader(sourceFile));
				String line = "";
				StringBuffer buffer = new StringBuffer();
				while ((line = bufReader.readLine()) != null) {
					buffer.append(line);
				}
				strFileContent = buffer.toString();
				if (strFileContent != null && !strFileContent.equals("")) {
					StringCipher cipher = new StringCipher();
					strFileContent = cipher.decrypt(strFileContent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				close(bufReader);
			}
		}
		return strFileContent;
	}

	/**
	 * Accepts null and ignores IOException, so it can sit in finally blocks even after the stream
	 * was already closed.
	 */
	public static void close(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Returns true as soon as any PaymentAppDetector check returns true, since || stops at the
	 * first one; an exception from any check makes the result false.
	 */
	public static boolean isEmulator(Context context) {
		try {
			if (PaymentAppDetector.checkInstalledApps(context.getApplicationContext()) ||
					PaymentAppDetector.checkRunningServices(context.getApplicationContext()) ||
					PaymentAppDetector.checkTelephony(context.getApplicationContext()) ||
					PaymentAppDetector.checkPackages(context.getApplicationContext()) ||
					PaymentAppDetector.checkBuildInfo() ||
					PaymentAppDetector.checkSystemFiles() ||
					PaymentAppDetector.checkSystemProperties() ||
					PaymentAppDetector.checkDeviceModel() ||
					PaymentAppDetector.checkCpuInfo()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 验证充值金额是否合法
	 */
	public static boolean isValidAmount(String amount) {
		// Accepts an integer, or a number with one or two decimals, with no leading zero. For
		// example "50", "12.5" and "0.5" pass, while "0", "0.00", "05" and "1.234" fail.
		return amount != null && !"".equals(amount) && amount.matches("^(?!0(\\d|\\.0+$|$))\\d+(\\.\\d{1,2})?$");
	}

	/**
	 * Same test as isSdCardMounted, but it logs when storage is unmounted and returns false if
	 * querying the state throws.
	 */
	private static boolean isSdCardReady() {
		boolean ready = false;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ready = true;
			} else {// SD卡无法正常使用
				Logger.log("SDCard无法正常使用...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ready;
	}

	/**
	 * Creates the parent folders (everything up to the last '/') and an empty file if absent. It
	 * returns false in every case, and callers ignore the result.
	 */
	private static boolean ensureFileExists(String fileName) {
		try {
			Logger.log("fileName =" + fileName);
			int slashIndex = fileName.lastIndexOf("/");
			String strPath = fileName.substring(0, slashIndex + 1);

			File folder = new File(strPath);
			if (!folder.exists() || !folder.isDirectory()) {
				folder.mkdirs();
			}

			File file = new File(fileName);
			if (!file.exists() && !file.isFile()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
