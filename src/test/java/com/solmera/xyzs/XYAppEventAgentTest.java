/*
 * Checks how XYAppEventAgent uploads the request counters kept in the "httpact" and "httppay"
 * preferences to logstat.example, where setUp leaves a past date and five act successes so that an
 * upload is due. The first test follows one day: the upload, the counters zeroed, then no second
 * upload. The second shows that a zero act success count blocks the upload and that failures are
 * not needed for it.
 */
package com.solmera.xyzs;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.xyzs.utils.PreferencesUtils;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XYAppEventAgentTest {
	@Rule public StubServerRule server = new StubServerRule();
	private Application app;

	@Before
	public void setUp() {
		// reset clears the SDK singletons and sets the device id and channel, so state from an
		// earlier test cannot carry over.
		app = XyzsTestSupport.reset("ch7");
		PreferencesUtils.putString("main", app, "date", "2000-01-01 08:00:00");
		PreferencesUtils.putInt("httpact", app, "success", 5);
	}

	@Test
	public void dailyUploadSendsStoredCountersOnceADay() throws Exception {
		PreferencesUtils.putInt("httpact", app, "failure", 2);
		PreferencesUtils.putInt("httppay", app, "success", 1);
		XYAgent.getInstance().init(app, "u1"); // init runs the daily upload
		// The upload runs off the test thread, and removal of the stored date marks it done;
		// idleUntil is asserted, so a timeout fails the test.
		assertTrue(idleUntil(() -> PreferencesUtils.getString("main", app, "date") == null));

		assertEquals(1, server.stub.eventsTo("logstat.example").size());
		Map<String, String> up = server.stub.eventsTo("logstat.example").get(0);
		assertEquals("YOUR_STAT_RID", up.get("rid"));
		assertTrue(up.get("v"), up.get("v").contains("{\"logType\":\"httpact\",\"success\":\"5\",\"failure\":\"2\"}"));
		// httppay never had a failure count stored, so it is reported as "0".
		assertTrue(up.get("v").contains("{\"logType\":\"httppay\",\"success\":\"1\",\"failure\":\"0\"}"));
		assertTrue(up.get("v").contains("\"did\":\"" + XyzsTestSupport.DID + "\""));
		// signed with XYAppEventAgent's token: salt + rid + v + salt
		assertEquals(XyzsTestSupport.md5("YOUR_SIGN_SALT", "YOUR_STAT_RID" + up.get("v")), up.get("sign"));
		assertEquals(0, PreferencesUtils.getInt("httpact", app, "success"));

		// an event today stores today's date: no second upload the same day
		XYAgent.getInstance().sendActEvent("shop", null, null, null);
		assertTrue(idleUntil(() -> PreferencesUtils.getInt("httpact", app, "success") == 1));
		// The stats event is signed with the uid given to init, and since no custom1 was passed,
		// with an empty custom1.
		assertEquals(XyzsTestSupport.token("", "u1"), server.stub.eventsTo("stats.example").get(0).get("sign"));
		PreferencesUtils.putInt("httpact", app, "failure", 1);
		XYAppEventAgent.getInstance(app).sendLogStatistic();
		// Both counters are non-zero now, so only the date stored today can stop a second upload;
		// the 500 ms idle gives such an upload time to arrive if it were sent.
		idleUntil(() -> false, 500);
		assertEquals(1, server.stub.eventsTo("logstat.example").size());
	}

	@Test
	public void uploadNeedsActEventsButNoFailures() {
		PreferencesUtils.putInt("httpact", app, "success", 0);
		XYAppEventAgent.getInstance(app).sendLogStatistic();
		assertFalse(idleUntil(() -> !server.stub.events.isEmpty(), 500));

		PreferencesUtils.putInt("httpact", app, "success", 5);
		XYAppEventAgent.getInstance(app).sendLogStatistic();
		assertTrue(idleUntil(() -> server.stub.eventsTo("logstat.example").size() == 1));
	}
}
