package com.solmera.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import com.android.volley.RequestQueue;
import com.android.volley.http.HttpResponseListener;
import com.android.volley.http.RequestManager;
import com.android.volley.http.cache.ImageCacheManager;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.DownloadService;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.adapter.DownloadAppAdapter;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.database.DownloadDatabase;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.ui.GameUpdateBaseFragment;
import com.solmera.gamecenter.ui.GameUpdatedFragment;
import com.solmera.gamecenter.util.ApkInstaller;
import com.solmera.stub.StubServer;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the stand-in server and points the JVM's HTTP proxy at it for one test:
 * {@code @Rule public StubServerRule server = new StubServerRule();} then {@code server.stub}.
 * Each test starts as a new process would (see {@link #reset()}) and leaves nothing behind that
 * could reach into the next one.
 */
public class StubServerRule extends ExternalResource {
	public StubServer stub;

	@Override
	protected void before() throws Throwable {
		reset();
		stub = new StubServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
	}

	@Override
	protected void after() {
		// nothing of this test may land in the next one: requests not yet answered are dropped, answers
		// being parsed are handled here, and windows that the app's timers would close later close now
		queue().cancelAll(r -> true);
		idleUntil(() -> true);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
		shadowOf(Looper.getMainLooper()).idle();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		stub.close();
	}

	/**
	 * Robolectric keeps one class loader for all tests: clears the app's process-wide singletons
	 * (download database, DAO, managers, preference stores, the providers' cached database, the
	 * image loader) that would carry the previous test's application and state into this one, and
	 * gives the host's data partition a size (StatFs reads 0 under Robolectric).
	 */
	public static void reset() {
		for (Class<?> c : new Class<?>[] {AppDownloadManager.class, ApkDownloaderDao.class, DownloadDatabase.class, UnzipManager.class}) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
		for (String authority : new String[] {"apkdownloader", "whitelist"}) {
			ContentProvider provider = ShadowContentResolver.getProvider(Uri.parse("content://com.solmera.gamecenter.base." + authority));
			ReflectionHelpers.setField(provider, "database", null);
		}
		PreferenceStoreProvider.updateNumStore = PreferenceStoreProvider.shareStoreNew = PreferenceStoreProvider.shareStore = null;
		PreferenceStoreProvider.defaultStore = PreferenceStoreProvider.downloadedStore = null;
		AppDownloadManager.downloaders.clear();
		DownloadService.tasks.clear();
		ApplicationDownloadTask.listener = null;
		ApplicationDownloadTask.finishListener = null;
		ApkInstaller.pendingTasks.clear();
		DownloadManagerActivity.editListener = null;
		DownloadAppAdapter.callback = null;
		GameUpdatedFragment.updateListener = null;
		GameUpdateBaseFragment.appUpdates.clear();
		GameUpdateBaseFragment.updatableApps.clear();
		GameUpdateBaseFragment.ignoredApps.clear();
		// a new Volley queue and image loader: what the old ones had under way (answers, the loader's
		// 100 ms batch) was bound for the previous test's looper, which dropped it
		RequestQueue old = queue();
		if (old != null) {
			ImageCacheManager.getInstance().clearCache();
			old.cancelAll(r -> true);
			old.stop();
			ReflectionHelpers.setField(RequestManager.getInstance(), "mRequestQueue", null);
		}
		ImageCacheManager.getInstance(RuntimeEnvironment.getApplication());
		// 4 GiB partition, 2 GiB free
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		// a first start (first_start written) probes the host (cores, /proc/meminfo) for two-thread
		// downloads on a thread of its own: wait for its answer, then every test has the same phone
		SharedPreferences prefs = PreferenceStoreProvider.getDefaultStore(RuntimeEnvironment.getApplication()).preferences;
		for (long end = System.currentTimeMillis() + 10_000; prefs.contains("first_start") && !prefs.contains("multi_thread_flag")
				&& System.currentTimeMillis() < end; ) {
			Thread.yield();
		}
		prefs.edit().putBoolean("multi_thread_flag", true).commit();
	}

	/** The app's one Volley queue, null until the app has set it up. */
	private static RequestQueue queue() {
		return ReflectionHelpers.getField(RequestManager.getInstance(), "mRequestQueue");
	}

	/**
	 * Idles the paused main looper until the condition holds and every request the app sent has
	 * been answered and handed to its listener (at most 10 s); returns whether it did. The clock
	 * does not move.
	 */
	public static boolean idleUntil(BooleanSupplier condition) {
		return idleUntil(condition, 10_000);
	}

	public static boolean idleUntil(BooleanSupplier condition, long millis) {
		long deadline = System.currentTimeMillis() + millis;
		while (true) {
			// all answers posted to the looper before it runs, none started by what it ran
			boolean answered = answered();
			shadowOf(Looper.getMainLooper()).idle();
			if (answered && answered() && condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** No request in the queue or on the wire, no answer being parsed (HttpResponseListener's own thread). */
	private static boolean answered() {
		if (queue() != null) {
			Set<?> pending = ReflectionHelpers.getField(queue(), "mCurrentRequests");
			synchronized (pending) {
				if (!pending.isEmpty()) {
					return false;
				}
			}
		}
		return Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getEnclosingClass() == HttpResponseListener.class && t.isAlive());
	}
}
