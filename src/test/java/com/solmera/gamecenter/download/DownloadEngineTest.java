/*
 * Drives the app's download engine from its entry points, AppDownloadManager calls or a list row's
 * download button, through DownloadService and ApplicationDownloadTask to the finished file and
 * the install intent. The app queues service starts, which reach DownloadService only when a test
 * calls DownloadTestSupport.runStartedServices, so a test can act between queueing and start.
 * Progress is watched through the events list fed by the static task listener set in setUp, the
 * ApkDownloader rows read by package key, and DownloadService.tasks. Downloaded files are compared
 * byte for byte with what the stub serves, and frontServer puts a throttling proxy in front of it
 * for the Range and partial-body cases.
 */
package com.solmera.gamecenter.download;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.DownloadService;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The queue, DownloadService and ApplicationDownloadTask with its BlockDownloader threads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private Application app;
	private AppDownloadManager manager;
	/** What the engine reported, e.g. "started com.example.magicworld600 0.0", "failed ... 2". */
	private final List<String> events = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() {
		app = DownloadTestSupport.setUp();
		manager = AppDownloadManager.getInstance(app);
		// The listener is a static field on ApplicationDownloadTask, so each setUp replaces it
		// with one writing to this test's list. Each event ends with the value the checks parse:
		// the progress percent, the starting progressF, or the failure code from m.what.
		ApplicationDownloadTask.listener = new ApplicationDownloadTask.DownloadListener() {
			public void onProgress(Message m, float p, long size, String total, long speed) {
				events.add("progress " + m.obj + " " + p);
			}
			public void onStarted(Message m) {
				events.add("started " + m.obj + " " + m.getData().getFloat("progressF"));
			}
			public void onFailed(Message m) {
				events.add("failed " + m.obj + " " + m.what);
			}
			public void onCancelled(Message m) {
				events.add("cancelled " + m.obj);
			}
			public void onSucceeded(Message m) {
				events.add("succeeded " + m.obj);
			}
			public void onPaused(Message m) {
			}
		};
	}

	private byte[] served(String pkg, int vc) throws Exception {
		// Fetches the expected bytes straight from the stub server, bypassing any proxy, for
		// comparison with the downloaded file.
		try (InputStream in = new URL(server.stub.base() + "/files/" + pkg + "_" + vc + ".apk").openConnection(Proxy.NO_PROXY).getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/**
	 * A second address in front of the stand-in's files: each answer sends the first half of its body, then
	 * the rest once the gate is open. With ignoreRange it drops Range, so every answer is 200 with the whole file.
	 */
	private HttpServer frontServer(boolean ignoreRange, CountDownLatch gate) throws IOException {
		// Port 0 binds a free loopback port, which gameAt reads back to build its URLs.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			// Forwards the request path unchanged to the stub server. The Range header is copied
			// only when ranges are honoured, so with ignoreRange the stub answers 200 with the
			// whole file.
			HttpURLConnection c = (HttpURLConnection) new URL(server.stub.base() + ex.getRequestURI()).openConnection(Proxy.NO_PROXY);
			if (!ignoreRange) {
				c.setRequestProperty("Range", ex.getRequestHeaders().getFirst("Range"));
			}
			byte[] body = c.getInputStream().readAllBytes();
			// The status and the full length go out first, so the client expects the whole body
			// while only half of it arrives before the gate opens. For example, a 1000-byte body
			// sends bytes 0 to 499, waits, then sends 500 to 999.
			ex.sendResponseHeaders(c.getResponseCode(), body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body, 0, body.length / 2);
				out.flush();
				gate.await();
				out.write(body, body.length / 2, body.length - body.length / 2);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		});
		// Each exchange runs on its own daemon thread, so a handler blocked on the gate holds up
		// no other request and does not keep the JVM alive.
		s.setExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			t.start();
		});
		s.start();
		return s;
	}

	private AppRes gameAt(HttpServer s, String pkg, int vc, String name) {
		AppRes res = DownloadTestSupport.game(server.stub, pkg, vc, name);
		// Only the stub's base address is swapped for the front server's, and the path is kept so
		// the front server forwards the request to the same file.
		res.setF_downloadurl(res.getF_downloadurl().replace(server.stub.base(), "http://127.0.0.1:" + s.getAddress().getPort()));
		return res;
	}

	private boolean finished(String key) {
		ApkDownloader r = DownloadTestSupport.record(key);
		// A download counts as finished when its record is at status 1003 and no task is left in
		// the service. A missing record is never finished.
		return r != null && r.downloadStatus == 1003 && DownloadService.tasks.isEmpty();
	}

	@Test
	public void listButtonQueuesTheGameAndTheServiceDownloadsAndInstallsIt() throws Exception {
		// the data partition full, external storage mounted with room: the file goes there
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 0, 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// registerStats takes the total, free and available block counts: the data directory
		// reports none free, while external storage has half of its 1 << 20 blocks free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View row = LayoutInflater.from(activity).inflate(R.layout.adapter_item_app_layout, null);
		// The holder is filled from the inflated row the way a list adapter would, so bindAppRes
		// updates the real label, icon and progress views.
		DownloadButtonHelper.ViewHolder holder = new DownloadButtonHelper.ViewHolder();
		holder.stateText = (TextView) row.findViewById(R.id.adapter_home_res_state_tv);
		holder.icon = (ImageView) row.findViewById(R.id.adapter_home_res_state_iv);
		holder.actionView = row.findViewById(R.id.adapter_home_res_state_layout);
		holder.progressContainer = row.findViewById(R.id.adapter_downloading_schedule_show);
		DownloadButtonHelper.bindAppRes(activity, DownloadTestSupport.game(server.stub, "com.example.magicworld", 600, "魔幻世界"), holder, null, "10001", 0);
		assertEquals(app.getString(R.string.download_state_download), holder.stateText.getText().toString());
		holder.actionView.performClick();
		// on mobile data the download is confirmed first
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// After confirmation the row switches to a progress label before any service has run.
		assertEquals("0.0%", holder.stateText.getText().toString());

		// Exactly one start intent was queued, and the download can finish only after it is
		// delivered here.
		assertEquals(1, DownloadTestSupport.runStartedServices());
		assertTrue(idleUntil(() -> finished("com.example.magicworld600")));
		ApkDownloader r = DownloadTestSupport.record("com.example.magicworld600");
		// The record shows that two block threads fetched the file, yet its bytes must match the
		// served file exactly.
		assertEquals(2, r.threadCount);
		assertArrayEquals(served("com.example.magicworld", 600), Files.readAllBytes(new File(r.filePath).toPath()));
		assertTrue(events.contains("succeeded com.example.magicworld600"));
		// no root here: the system installer is opened on the file
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(r.filePath)), install.getData());
		// Binding the same game again reads the finished record, so the label becomes the install
		// action.
		DownloadButtonHelper.bindAppRes(activity, DownloadTestSupport.game(server.stub, "com.example.magicworld", 600, "魔幻世界"), holder, null, "10001", 0);
		assertEquals(app.getString(R.string.download_state_install), holder.stateText.getText().toString());
	}

	@Test
	public void pausedDownloadResumesFromItsSavedProgress() throws Exception {
		String key = "com.example.magicworld600";
		manager.enqueueResource(DownloadTestSupport.game(server.stub, "com.example.magicworld", 600, "魔幻世界"), "10001", 0);
		DownloadTestSupport.runStartedServices();
		// Pausing right after the service starts ends the task with a cancelled event and status
		// 1002. The progress reached is kept in the shared store under the package key.
		manager.pauseByKey(key);
		assertTrue(idleUntil(() -> events.contains("cancelled " + key)));
		assertEquals(1002, DownloadTestSupport.record(key).downloadStatus);
		assertTrue(DownloadService.tasks.isEmpty());
		float saved = PreferenceStoreProvider.getShareStoreNew(app).getFloat(key, 0f);

		events.clear();
		manager.resumeAll();
		DownloadTestSupport.runStartedServices();
		assertTrue(idleUntil(() -> finished(key)));
		// The resumed task's first event must carry the saved progress rather than 0.
		assertEquals("started " + key + " " + saved, events.get(0));
		// no progress below what was saved (per-thread progress is kept to 0.1 %)
		for (String e : events) {
			// Parsing starts at the last space, and Float.parseFloat trims that leading blank.
			// Events ending in -1.0 are skipped, and no other progress value may fall more than 1
			// below the saved one.
			assertTrue(e, !e.startsWith("progress") || e.endsWith(" -1.0") || Float.parseFloat(e.substring(e.lastIndexOf(' '))) >= saved - 1);
		}
		assertArrayEquals(served("com.example.magicworld", 600), Files.readAllBytes(new File(DownloadTestSupport.record(key).filePath).toPath()));
	}

	@Test
	public void concurrencySettingHoldsExtraTasksWaiting() throws Exception {
		// Caps running downloads at one through the default store, so the second game has to wait.
		PreferenceStoreProvider.getDefaultStore(app).putInt("settingTaskNum", 1);
		manager.enqueueResource(DownloadTestSupport.game(server.stub, "com.example.candyblast", 320, "糖果爆破"), "10001", 0);
		manager.enqueueResource(DownloadTestSupport.game(server.stub, "com.example.fruitlink", 110, "水果连连看"), "10001", 0);
		// The waiting game stays at status 1000 with no start of its own queued, yet its started
		// event with progress 0.0 is still reported.
		assertEquals(1000, DownloadTestSupport.record("com.example.fruitlink110").downloadStatus);
		assertTrue(events.contains("started com.example.fruitlink110 0.0"));
		assertEquals(1, DownloadTestSupport.runStartedServices());

		// the first one's end starts the waiting one
		assertTrue(idleUntil(() -> finished("com.example.candyblast320")));
		// The first game's finish queues exactly one new start, for the waiting game.
		assertEquals(1, DownloadTestSupport.runStartedServices());
		assertTrue(idleUntil(() -> finished("com.example.fruitlink110")));
	}

	@Test
	public void downloadFromAStoppedServerFailsAndCanBeRetried() throws Exception {
		AppRes res = DownloadTestSupport.game(server.stub, "com.example.towerguard", 120, "塔防卫士");
		// Closing the stub server before enqueueing makes every request to it fail.
		server.stub.close();
		manager.enqueueResource(res, "10001", 0);
		DownloadTestSupport.runStartedServices();
		// Waits for the task to leave the service with its record at status 1005.
		assertTrue(idleUntil(() -> DownloadService.tasks.isEmpty() && DownloadTestSupport.record("com.example.towerguard120").downloadStatus == 1005));
		assertTrue(events.contains("failed com.example.towerguard120 " + ApplicationDownloadTask.RESULT_NO_NETWORK));
		// the row offers "retry" (3), and retrying queues it again
		assertEquals(3, DownloadStateUtil.getDownloadAction(app, "com.example.towerguard", 120));
		// Requeueing the stored record with an empty module sets status 1001 and requests a new
		// DownloadService start.
		manager.enqueueWithModule(DownloadTestSupport.record("com.example.towerguard120"), "");
		assertEquals(1001, DownloadTestSupport.record("com.example.towerguard120").downloadStatus);
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/** A queued game removed before the service takes up its start can be queued and downloaded again. */
	@Test
	public void gameRemovedBeforeItsServiceStartCanBeDownloadedAgain() throws Exception {
		String key = "com.example.towerguard120";
		AppRes res = DownloadTestSupport.game(server.stub, "com.example.towerguard", 120, "塔防卫士");
		manager.enqueueResource(res, "10001", 0);
		// The removal lands after the start intent was queued but before it is delivered.
		manager.removeDownload(DownloadTestSupport.record(key));
		// The earlier start intent is still delivered, yet it must leave no task behind.
		assertEquals(1, DownloadTestSupport.runStartedServices());
		assertTrue(DownloadService.tasks.isEmpty());

		manager.enqueueResource(res, "10001", 0);
		assertEquals(1, DownloadTestSupport.runStartedServices());
		assertTrue(idleUntil(() -> finished(key)));
		assertArrayEquals(served("com.example.towerguard", 120), Files.readAllBytes(new File(DownloadTestSupport.record(key).filePath).toPath()));
	}

	/** From a server that ignores Range, blocks away from the file's start are refused instead of written at their offset. */
	@Test
	public void serverIgnoringRangeLeavesNoOverlongFile() throws Exception {
		// A latch with count zero never blocks, so bodies go out whole, and every block request
		// gets the whole file with status 200.
		HttpServer s = frontServer(true, new CountDownLatch(0));
		try {
			String key = "com.example.towerguard120";
			manager.enqueueResource(gameAt(s, "com.example.towerguard", 120, "塔防卫士"), "10001", 0);
			DownloadTestSupport.runStartedServices();
			// Status 1003 or above accepts the download ending either way, since only the file's
			// length is checked here.
			assertTrue(idleUntil(() -> DownloadService.tasks.isEmpty() && DownloadTestSupport.record(key).downloadStatus >= 1003));
			assertEquals(served("com.example.towerguard", 120).length, ApkFileUtils.getApkFile(app, DownloadTestSupport.record(key)).length());
		} finally {
			s.stop(0);
		}
	}

	/** After pauseAll, queueing another game starts that one only: a game that was waiting stays paused. */
	@Test
	public void pauseAllKeepsWaitingGamesPausedWhenAnotherIsQueued() throws Exception {
		PreferenceStoreProvider.getDefaultStore(app).putInt("settingTaskNum", 1);
		manager.enqueueResource(DownloadTestSupport.game(server.stub, "com.example.candyblast", 320, "糖果爆破"), "10001", 0);
		manager.enqueueResource(DownloadTestSupport.game(server.stub, "com.example.fruitlink", 110, "水果连连看"), "10001", 0);
		DownloadTestSupport.runStartedServices();
		// pauseAll stops the running game and also the one that was waiting.
		manager.pauseAll();
		assertTrue(idleUntil(() -> DownloadService.tasks.isEmpty()));

		manager.enqueueResource(DownloadTestSupport.game(server.stub, "com.example.towerguard", 120, "塔防卫士"), "10001", 0);
		assertEquals(1002, DownloadTestSupport.record("com.example.fruitlink110").downloadStatus);
		// The new game is the only start requested, and neither that start nor its finish revives
		// the paused games.
		assertEquals(1, DownloadTestSupport.runStartedServices());
		assertTrue(idleUntil(() -> finished("com.example.towerguard120")));
		assertEquals(1002, DownloadTestSupport.record("com.example.fruitlink110").downloadStatus);
	}

	/** With a comma as the decimal separator the progress still moves while the file comes in. */
	@Test
	public void progressMovesDuringTheDownloadInACommaDecimalLocale() throws Exception {
		// The default locale is saved first so the finally block can restore it for later tests.
		Locale locale = Locale.getDefault();
		CountDownLatch gate = new CountDownLatch(1);
		HttpServer s = frontServer(false, gate);
		try {
			// The German locale uses a comma as its decimal separator.
			Locale.setDefault(Locale.GERMANY);
			String key = "com.example.towerguard120";
			manager.enqueueResource(gameAt(s, "com.example.towerguard", 120, "塔防卫士"), "10001", 0);
			DownloadTestSupport.runStartedServices();
			// half of each block is in, the rest held back
			assertTrue(idleUntil(() -> events.stream().anyMatch(e -> e.startsWith("progress " + key)
					&& Float.parseFloat(e.substring(e.lastIndexOf(' '))) > 0)));
			// Opening the gate lets every held second half through, after which the file must
			// match the served bytes.
			gate.countDown();
			assertTrue(idleUntil(() -> finished(key)));
			assertArrayEquals(served("com.example.towerguard", 120), Files.readAllBytes(new File(DownloadTestSupport.record(key).filePath).toPath()));
		} finally {
			// Counting down again in finally releases any handler still waiting if an assert
			// failed. An extra countDown on a latch already at zero does nothing.
			gate.countDown();
			Locale.setDefault(locale);
			s.stop(0);
		}
	}
}
