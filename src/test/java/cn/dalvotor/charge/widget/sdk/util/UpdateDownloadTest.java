/*
 * Drives the update path end to end. The local PayServer offers an update and serves the APK body,
 * and ChargeAcitivity starts on a WiFi network and shows a NoticeDialog. A click on OK downloads
 * through DownloadTask with progress in the dialog, and then a view intent for the finished APK is
 * started. The second test feeds progress values straight to ProgressDownloadListener to check how
 * the dialog's bar and text follow them. Update info set through ChargeRoutes is static, so the
 * first test clears it in a finally block.
 */
package cn.dalvotor.charge.widget.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.ChargeAcitivity;
import cn.dalvotor.charge.widget.sdk.download.DownloadLibrary;
import cn.dalvotor.charge.widget.sdk.download.DownloadTask;
import cn.dalvotor.charge.widget.sdk.entry.UpdateInfo;
import cn.dalvotor.charge.widget.sdk.ui.NoticeDialog;

import example.pay.ChargeRoutes;
import example.pay.PayServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	@Test
	public void updateOfferedByTheServerIsDownloadedWithProgressAndInstalled() throws Exception {
		StringBuilder apk = new StringBuilder();
		// Appends "apk-i;" pieces until the body holds at least 50000 characters.
		for (int i = 0; apk.length() < 50000; i++) {
			apk.append("apk-").append(i).append(';');
		}
		final String body = apk.toString();
		PayServer.start().path("/dalvotor/game.apk", (query, request) -> body);
		// The update's url points back at the route registered above. version_name 2.0 matches the
		// file name game_2.0.apk checked later.
		ChargeRoutes.setUpdateForTests(new JSONObject().put("status", 1).put("msg", "update").put("content", "new version")
				.put("url", PayServer.baseUrl() + "dalvotor/game.apk").put("file_name", "game.apk").put("version_name", "2.0"));
		// a partial file already in the folder is not installed: the update is offered and downloaded
		File folder = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(Environment.getExternalStorageDirectory(), "dalvotor/charge") : RuntimeEnvironment.getApplication().getCacheDir();
		// The folder is external storage's dalvotor/charge when mounted, else the app cache dir. A
		// 100-byte prefix of the body is planted there under the final name. The test later
		// expects the full body, so this partial file must be replaced and not installed as it is.
		folder.mkdirs();
		Files.write(new File(folder, "game_2.0.apk").toPath(), body.substring(0, 100).getBytes(StandardCharsets.UTF_8));
		try {
			Intent intent = new Intent().putExtra("from_id", "3001").putExtra("game_id", "2002").putExtra("uid", "u778")
					.putExtra("pay_type", true);
			// The active network is a connected WiFi network whose extra info is "wlan", and the
			// update dialog is awaited under these conditions.
			NetworkInfo wlan = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			shadowOf(wlan).setExtraInfo("wlan");
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wlan);
			final Activity activity = Robolectric.buildActivity(ChargeAcitivity.class, intent).setup().get();
			PluginHarness.await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
			final NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
			assertEquals("新版本更新:2.0", ((TextView) dialog.findViewById(R.id.dalvotor_notice_action_title)).getText());
			// OK shows the progress layout at once, before any bytes arrive.
			dialog.okButton.performClick();
			assertEquals(View.VISIBLE, dialog.progressLayout.getVisibility());

			final Intent[] install = new Intent[1];
			// Polls until the activity has started another activity, then keeps that intent for
			// the checks below.
			PluginHarness.await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			File apkFile = new File(install[0].getData().getPath());
			assertEquals("game_2.0.apk", apkFile.getName());
			// The installed file holds the whole body, so the 100-byte prefix planted earlier was
			// replaced.
			assertEquals(body, new String(Files.readAllBytes(apkFile.toPath()), StandardCharsets.UTF_8));

			// The dialog closes after the install starts, with the bar at 100 and the text at
			// 100%.
			PluginHarness.await(() -> !dialog.isShowing());
			assertEquals(100, dialog.progressBar.getProgress());
			assertEquals("100%", ((TextView) dialog.findViewById(R.id.dalvotor_notice_action_progress_tv)).getText());
			// the download's row is kept in the table
			PluginHarness.await(() -> new DownloadLibrary(activity, null).getDownloads().get(0)
					.getStatus() == DownloadTask.STATUS_FINISHED);
		} finally {
			// Clears the static update so later tests in the run see no offer.
			ChargeRoutes.setUpdateForTests(null);
		}
	}

	@Test
	public void progressTextMovesInStepsOfTen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NoticeDialog dialog = new NoticeDialog(activity, "update", "new version");
		dialog.show();
		File apk = new File(activity.getCacheDir(), "game.apk");
		ProgressDownloadListener listener = new ProgressDownloadListener(
				new UpdateClickListener(dialog, activity, new UpdateInfo(), apk), dialog);
		// A one-cell array lets the anonymous task below return a value the test changes between
		// calls.
		final int[] progress = { 30 };
		// getProgress is overridden, and the dialog shows 30% even though onProgress is passed 0,
		// so the listener reads progress from the task.
		DownloadTask task = new DownloadTask(activity, "http://127.0.0.1/game.apk", apk, 2) {
			@Override
			public int getProgress() {
				return progress[0];
			}
		};
		TextView text = (TextView) dialog.findViewById(R.id.dalvotor_notice_action_progress_tv);

		listener.onProgress(task, 0);
		// Idles the main looper before each check so any update posted to it has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30%", text.getText().toString());

		progress[0] = 35;
		listener.onProgress(task, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(35, dialog.progressBar.getProgress());
		// At 35 the bar moves but the text stays at 30%, because the text changes only in steps of
		// ten.
		assertEquals("30%", text.getText().toString());
		assertTrue(dialog.isShowing());
		// Below 100, no install is started and the dialog stays up.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
