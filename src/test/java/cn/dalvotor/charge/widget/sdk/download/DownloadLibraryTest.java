/*
 * Checks DownloadLibrary's stored download rows under Robolectric, and a download cut off by a
 * local HTTP server. The first test queues and updates tasks, then reads the rows back through a
 * new DownloadManager; the second runs a task to failure and checks the listener, the file and the
 * stored status.
 */
package cn.dalvotor.charge.widget.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class DownloadLibraryTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void rowsAreKeyedByUrlAndFileAndRunningOnesStopOnReload() {
		// Each DownloadManager brings its own library, so the second manager below sees only what
		// was written, not the tasks held here.
		DownloadLibrary library = new DownloadManager(context).library;
		File file = new File(context.getCacheDir(), "a.apk");
		DownloadTask task = new DownloadTask(context, "http://host/a.apk", file, 0);
		task.setTitle("A");
		assertTrue(library.queueDownload(task)); // new row
		task.getInfo().downloadedSize = 42;
		// The changed downloaded size goes into the existing row, which the reload below finds as
		// 42.
		assertFalse(library.queueDownload(task)); // same url and file: the row is updated
		assertTrue(library.queueDownload(new DownloadTask(context, "http://host/b.apk", file, 2))); // kept in memory
		assertEquals(2, library.getDownloads().size());
		DownloadInfo elsewhere = new DownloadInfo();
		elsewhere.url = "http://host/a.apk";
		elsewhere.file = "/elsewhere/a.apk";
		// A row is matched by url and file together, so the same url with another file path
		// updates nothing.
		assertFalse(library.updateDownload(elsewhere));

		List<DownloadTask> reloaded = new DownloadManager(context).library.getDownloads();
		assertEquals(1, reloaded.size());
		DownloadTask back = reloaded.get(0);
		// Rows come back stopped rather than waiting, so nothing resumes on its own after a
		// reload.
		assertEquals(DownloadTask.STATUS_STOPPED, back.getStatus()); // stored while waiting
		assertEquals("A", back.getInfo().name);
		assertEquals(42, back.getInfo().downloadedSize);
		assertEquals(file.getAbsolutePath(), back.getInfo().file);
	}

	@Test
	public void cutOffDownloadReportsTheErrorAndLeavesNoPartFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			// The declared length of 50000 lets the client see the shortfall when the stream ends
			// early.
			exchange.sendResponseHeaders(200, 50000);
			exchange.getResponseBody().write(new byte[20000]);
			exchange.close(); // the connection ends 30000 bytes short
		});
		server.start();
		try {
			shadowOf(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo())
					.setExtraInfo("wlan");
			File file = new File(context.getCacheDir(), "game.apk");
			DownloadTask task = new DownloadTask(context,
					"http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk", file, 0);
			// One-element arrays let the anonymous listener write values the test then reads.
			final int[] error = { 0 };
			final long[] received = { 0 };
			task.setDownloadListener(new DownloadListener() {
				public void onError(DownloadTask downloadTask, int exceptionCode) {
					error[0] = exceptionCode;
				}

				public void onProgress(DownloadTask downloadTask, long downloadSize) {
					received[0] = downloadSize;
				}
			});
			task.start();
			PluginHarness.await(() -> error[0] != 0);
			// The early end is reported as ERROR_IO after some but not all bytes arrived, and the
			// partial file is removed.
			assertEquals(DownloadTask.ERROR_IO, error[0]);
			assertTrue(received[0] > 0 && received[0] < 50000);
			assertFalse(file.exists());
			// The failure is stored too: a fresh manager reads the row back as failed.
			assertEquals(DownloadTask.STATUS_FAILED,
					new DownloadManager(context).library.getDownloads().get(0).getStatus());
		} finally {
			server.stop(0);
		}
	}
}
