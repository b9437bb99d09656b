/*
 * Exercises ApkDownloaderDao on the apkDownloader table, reading one row back through the
 * ContentResolver to show that the DAO's writes reach the provider. Each test starts from
 * DownloadTestSupport.setUp, which resets shared state and creates the download manager on an
 * empty database, so rows never carry over between tests.
 */
package com.solmera.gamecenter.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.model.ApkDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The download records live in the apkDownloader table behind ApkDownloaderProvider. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderProviderTest {
	private Application app;

	@Before
	public void setUp() {
		app = DownloadTestSupport.setUp();
	}

	@Test
	public void recordsGoThroughTheProvider() {
		ApkDownloaderDao dao = ApkDownloaderDao.getInstance(app);
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example.game";
		d.versionCode = 12;
		d.appName = "Game";
		d.packageUrl = "http://127.0.0.1/game.apk";
		d.downloadStatus = 1000;
		dao.saveDownloader(app, d);
		// Rows are addressed by a package key made of the package name followed by the version
		// code, so "com.example.game" at version 12 gives "com.example.game12".
		dao.updateStatusByKey("com.example.game12", 1002);

		Cursor c = app.getContentResolver().query(Uri.parse("content://com.solmera.gamecenter.base.apkdownloader/apkdownloader"),
				null, "packageName=?", new String[] {"com.example.game"}, null);
		assertTrue(c.moveToFirst());
		assertEquals(1002, c.getInt(c.getColumnIndex("downloadStatus")));
		// The DAO's appName is stored in the provider's apkName column, not under a column of the
		// same name.
		assertEquals("Game", c.getString(c.getColumnIndex("apkName")));
		c.close();
		// With its status now 1002, the row is the one download countUnfinished reports.
		assertEquals(1, dao.countUnfinished());

		// deleteNonIgnored reports exactly one removed row, after which the key lookup returns
		// null.
		assertEquals(1, dao.deleteNonIgnored("com.example.game", 12));
		assertNull(dao.getByPackageKey("com.example.game12"));
	}

	/** An update the user ignored is stored as a row without packageKey; marking it upgraded clears the flag. */
	@Test
	public void ignoredOnlyRowIsMarkedUpgraded() {
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example.game";
		d.versionCode = 12;
		ApkDownloaderDao dao = ApkDownloaderDao.getInstance(app);
		dao.saveIgnored(d);
		assertEquals(1, dao.getIgnoredDownloads().size());
		dao.markUpgraded("com.example.game", 12);
		assertTrue(dao.getIgnoredDownloads().isEmpty());
	}

	@Test
	public void whitelistIsReplacedWhole() {
		ApkDownloaderDao dao = ApkDownloaderDao.getInstance(app);
		// The second save drops the first list entirely rather than merging, so "a" and "b" are
		// gone and only "c" remains.
		dao.savePackageNames(new String[] {"a", "b"});
		dao.savePackageNames(new String[] {"c"});
		assertArrayEquals(new String[] {"c"}, dao.getPackageNames());
	}
}
