/*
 * Exercises DetailActivity against the stub server. open() starts the page from a package name or
 * a full intent and returns once either the app info or the no-data view is visible. The tests
 * then read text, click controls and inspect started intents, notifications, download records, and
 * the push and share call logs. downloadReady() runs before each test and is static so other test
 * classes can reuse it; it makes a download click queue at once. bottomButtonFollowsAppState
 * carries one flow through the push receiver, a notification's saved intent, the download services
 * and the unzip manager.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.receiver.AppMessageReceiver;
import com.solmera.gamecenter.receiver.UnzipReceiver;
import com.solmera.gamecenter.wxapi.WXEntryActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The detail page against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() {
		downloadReady();
	}

	/**
	 * On Wi-Fi, so a download starts without the mobile-data question, and past the two times the
	 * accessibility service is suggested.
	 */
	static void downloadReady() {
		// setUp() returns the Application; its default store gets the suggestion counter at 2, so
		// the accessibility prompt is treated as already shown twice.
		PreferenceStoreProvider.getDefaultStore(DownloadTestSupport.setUp()).putInt("showAccessibiltyDigNum", 2);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected, available Wi-Fi network of type TYPE_WIFI.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static DetailActivity open(String pkg) {
		return open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("packagename", pkg));
	}

	static DetailActivity open(Intent i) {
		DetailActivity a = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
		// Accepts either view, so unknown packages also return instead of failing the wait.
		assertTrue(idleUntil(() -> a.appInfoLayout.getVisibility() == View.VISIBLE || a.noDataView2.getVisibility() == View.VISIBLE));
		// The pager's page views exist only after this posted layout runs; the screenshot count
		// and taps depend on it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the pages out
		return a;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a down and an up 50 ms apart at the same point, with y fixed at 20 px. The view's own
	 * touch handling then picks the hit child from x.
	 */
	private static void tap(View v, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20, 0));
	}

	/** Info, three screenshots, the description expands, related apps of the category open their detail. */
	@Test
	public void showsDetailAndOpensRelatedApp() {
		DetailActivity a = open("com.example.swordsky");
		assertEquals("仙剑天穹", text(a, R.id.detail_gamename_textview));
		assertEquals("版本：2.1.0", text(a, R.id.detail_gameversion_textview));
		assertTrue(text(a, R.id.detail_description_textView).contains("星海互娱"));
		// One pager child per screenshot.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.pager)).getChildCount());
		TextView desc = (TextView) a.findViewById(R.id.detail_description_textView);
		// The collapsed description shows 3 lines; tapping the title raises the limit to 99.
		assertEquals(3, desc.getMaxLines());
		a.findViewById(R.id.detail_description_title_linearlayout).performClick();
		assertEquals(99, desc.getMaxLines());

		assertEquals(View.VISIBLE, a.findViewById(R.id.detail_relative_ll).getVisibility());
		AdapterView<?> related = (AdapterView<?>) a.findViewById(R.id.relative_horizon_listview);
		assertEquals(2, related.getAdapter().getCount()); // the other games of its category
		// x = 10 hits the first related item, dragonlegend.
		tap(related, 10);
		// Lets a click that is posted after the up event run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.example.dragonlegend", next.getStringExtra("packagename"));
		assertEquals(1, next.getIntExtra("relativeCount", 0));
	}

	/**
	 * The bottom button offers the download, which clicking queues and, on a page opened from a push, reports to
	 * the push SDK; an installed app offers "open"; the large game's unzip progress shows on its open page.
	 */
	@Test
	public void bottomButtonFollowsAppState() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Bundle push = new Bundle();
		// The push carries an action code, a JSON payload naming candyblast, and task and message
		// ids, which return in the feedback entries below.
		push.putInt("action", 10001);
		push.putByteArray("payload", "{\"packagename\":\"com.example.candyblast\"}".getBytes());
		push.putString("taskid", "t2");
		push.putString("messageid", "m2");
		// The id under which the receiver's notification is looked up.
		int id = AnalyticsConstants.START_ID;
		new AppMessageReceiver().onReceive(app, new Intent().putExtras(push));
		// the notification's tap hands its push on to the detail page
		DetailActivity a = open(new Intent(app, DetailActivity.class).putExtras(shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent()));
		Button button = (Button) a.findViewById(R.id.detail_downLoadBtn);
		assertEquals(a.getString(R.string.download_state_download), button.getText().toString());
		a.findViewById(R.id.detail_download_state_layout).performClick();
		// Records are keyed by package name plus version code: candyblast at 320.
		assertNotNull(DownloadTestSupport.record("com.example.candyblast320"));
		// containsAll ignores order and other calls; the full call log is the failure message.
		assertTrue(PushManager.getInstance().calls.toString(), PushManager.getInstance().calls.containsAll(Arrays.asList("feedback:t2,m2,90002", "feedback:t2,m2,90003", "feedback:t2,m2,90001")));

		// speedracer is installed at version 305 before its page opens, so the button reads
		// "installed".
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.speedracer";
		info.versionCode = 305;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		DetailActivity b = open("com.example.speedracer");
		assertEquals(b.getString(R.string.download_state_installed), text(b, R.id.detail_downLoadBtn));

		// the large game downloads, its notification's tap unzips it, and the open page shows the unzip progress
		PreferenceStoreProvider.getDefaultStore(app).putBoolean("autoInstall", false);
		DetailActivity c = open("com.example.dragonlegend");
		c.findViewById(R.id.detail_download_state_layout).performClick();
		// Runs the services the click asked to start; the test then waits for the idle unzip
		// notification to appear.
		DownloadTestSupport.runStartedServices();
		assertTrue(idleUntil(() -> shadowOf(nm).getNotification(UnzipManager.NOTIFY_ID_IDLE) != null));
		// Feeds the notification's saved intent straight to UnzipReceiver, as tapping it would.
		new UnzipReceiver().onReceive(app, shadowOf(shadowOf(nm).getNotification(UnzipManager.NOTIFY_ID_IDLE).contentIntent).getSavedIntent());
		// get() blocks until the unzip task keyed dragonlegend152 ends, leaving its progress
		// updates queued on the main looper.
		UnzipManager.getInstance(app).getTask("com.example.dragonlegend152").get();
		ProgressBar bar = (ProgressBar) c.findViewById(R.id.detail_download_progressBar);
		// Runs queued tasks one at a time and stops once progress reaches 50 or the queue is
		// empty, so the checks below see the page mid-unzip.
		while (bar.getProgress() < 50 && !shadowOf(Looper.getMainLooper()).isIdle()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(bar.getProgress() >= 50);
		// The unzip drawable is identified through the resource id it was created from.
		assertEquals(R.drawable.unzip_relative_progress_bg, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
		assertEquals(c.getString(R.string.download_state_unziping), text(c, R.id.detail_downLoadBtn));
	}

	/** An app without a version code still gets the download button, as in the lists. */
	@Test
	public void bottomButtonWithoutVersionCode() {
		DetailActivity a = open("com.example.swordsky");
		// Clears the version code, then rebinds with the helper the lists use; null and 0 fill the
		// arguments this check does not need.
		a.appItem.setF_version_code("");
		DownloadButtonHelper.bindDetailButton(a, a.appItem, a.stateLayout, a.progressBar, a.downloadButton, null, 0, null);
		assertEquals(a.getString(R.string.download_state_download), text(a, R.id.detail_downLoadBtn));
	}

	/** The star adds the app to the stand-in's favourites, a second tap removes it. */
	@Test
	public void favouriteToggles() {
		DetailActivity a = open("com.example.kungfuking");
		View star = a.findViewById(R.id.iv_favorites);
		star.performClick();
		assertTrue(star.isSelected());
		// favourites holds strings; the wait passes once any value contains the package, and the
		// second wait passes once none does.
		assertTrue(idleUntil(() -> server.stub.favourites.values().stream().anyMatch(s -> s.contains("com.example.kungfuking"))));
		star.performClick();
		assertFalse(star.isSelected());
		assertTrue(idleUntil(() -> server.stub.favourites.values().stream().noneMatch(s -> s.contains("com.example.kungfuking"))));
	}

	/** Share opens the board, a target shares the game's name; the WeChat callback activity starts and closes. */
	@Test
	public void shareBoardShares() {
		DetailActivity a = open("com.example.cardmaster");
		a.findViewById(R.id.iv_share).performClick();
		// The board is the application's latest popup window.
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		board.getContentView().findViewById(R.id.wechat).performClick();
		assertFalse(board.isShowing());
		// The last recorded share must name the WEIXIN target and contain the game's name.
		assertTrue(UMServiceFactory.shares.get(UMServiceFactory.shares.size() - 1).matches("WEIXIN:.*卡牌大师.*"));

		// The callback activity finishes during setup.
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertTrue(wx.isFinishing());
	}

	/** A tap on the second screenshot opens the full-screen viewer on it; a tap there closes it. */
	@Test
	public void screenshotOpensViewer() {
		DetailActivity a = open("com.example.towerguard");
		View pager = a.findViewById(R.id.pager);
		// Each screenshot page is taken as 150 dp wide, so 1.5 widths lands in the middle of the
		// second page, index 1.
		float pageWidth = pager.getResources().getDisplayMetrics().density * 150;
		tap(pager, pageWidth * 1.5f);
		Intent full = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailFillScreenActivity.class.getName(), full.getComponent().getClassName());
		// The -1 default makes a missing extra fail.
		assertEquals(1, full.getIntExtra("currentpage", -1));

		DetailFillScreenActivity viewer = Robolectric.buildActivity(DetailFillScreenActivity.class, full).setup().get();
		ViewPager pages = (ViewPager) viewer.findViewById(R.id.view_pager);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(1, pages.getCurrentItem());
		// One indicator view per screenshot.
		assertEquals(3, ((ViewGroup) viewer.findViewById(R.id.indicator)).getChildCount());
		// A click on the first laid-out page closes the viewer.
		pages.getChildAt(0).performClick();
		assertTrue(viewer.isFinishing());
	}

	/** A package the server doesn't know shows the no-data view and no app info. */
	@Test
	public void unknownPackageShowsNoData() {
		DetailActivity a = open("com.example.nosuchgame");
		assertEquals(View.VISIBLE, a.noDataView2.getVisibility());
		assertEquals(View.GONE, a.appInfoLayout.getVisibility());
	}
}
