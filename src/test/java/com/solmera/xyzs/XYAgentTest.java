/*
 * Tests the XYAgent singleton: its init checks, the four event kinds it sends to the stats.example
 * host, and the paired onResume and onPause. setUp resets XyzsTestSupport with channel ch7 before
 * each test, and that channel shows up in the sent events. Each event kind keeps its own success
 * counter under "success" in a preference file (httpact, httplogin, httperror, httpatt), which the
 * tests poll until the answers arrive. The events the server received are read back in send order
 * through eventsTo.
 */
package com.solmera.xyzs;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.xyzs.utils.PreferencesUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XYAgentTest {
	@Rule public StubServerRule server = new StubServerRule();
	private Application app;

	@Before
	public void setUp() {
		app = XyzsTestSupport.reset("ch7");
	}

	@Test
	public void initRefusesMissingUserIdOrChannel() {
		// A user id of a single space counts as missing.
		assertEquals("userID can not be null",
				assertThrows(RuntimeException.class, () -> XYAgent.getInstance().init(app, " ")).getMessage());
		// Sending before a successful init throws.
		assertEquals("sdk初始化失败", assertThrows(RuntimeException.class,
				() -> XYAgent.getInstance().sendActEvent("m", "s", null, null)).getMessage());
		// With the channel cleared, init fails on the channel even though the user id is valid.
		XyzsTestSupport.setChannel(app, null);
		assertEquals("channelID can not be null",
				assertThrows(RuntimeException.class, () -> XYAgent.getInstance().init(app, "u1")).getMessage());
	}

	@Test
	public void eventsOfEachKindReachTheStandInSignedAndAreCounted() throws Exception {
		XYAgent agent = XYAgent.getInstance();
		agent.init(app, "u1");
		Map<String, String> p = new HashMap<>();
		p.put("key", "level");
		p.put("type", "int");
		p.put("value", "3");
		// "other" is not in the expected JSON, so only key, type and value are sent.
		p.put("other", "dropped");
		List<Map<String, String>> params = Collections.singletonList(p);
		String json = "[{\"key\":\"level\",\"type\":\"int\",\"value\":\"3\"}]";

		agent.sendActEvent("shop", "open", params, null);
		// Each kind is awaited before the next is sent, which fixes the order of events checked
		// below.
		assertTrue(idleUntil(() -> PreferencesUtils.getInt("httpact", app, "success") == 1));
		agent.sendLoginEvent("login", "qq", null, params);
		assertTrue(idleUntil(() -> PreferencesUtils.getInt("httplogin", app, "success") == 1));
		agent.sendErrorEvent("crash", null, null, null);
		assertTrue(idleUntil(() -> PreferencesUtils.getInt("httperror", app, "success") == 1));
		agent.sendAttEvent("att", "a1", null, null);
		assertTrue(idleUntil(() -> PreferencesUtils.getInt("httpatt", app, "success") == 1));

		List<Map<String, String>> ev = server.stub.eventsTo("stats.example");
		// Exactly four events arrive, in the order they were sent.
		assertEquals(4, ev.size());
		Map<String, String> act = ev.get(0);
		assertEquals("1 shop open ch7 u1 " + json, act.get("logtype") + " " + act.get("main_type") + " "
				+ act.get("sub_type") + " " + act.get("channel") + " " + act.get("uid") + " " + act.get("params"));
		assertEquals(XyzsTestSupport.DID, act.get("did"));
		// The act event is signed over an empty string with user u1, even though it carries
		// params; the login event below carries the JSON in custom1 and signs over it.
		assertEquals(XyzsTestSupport.token("", "u1"), act.get("sign"));
		assertEquals(json, ev.get(1).get("custom1"));
		assertEquals(XyzsTestSupport.token(json, "u1"), ev.get(1).get("sign"));
		// The log types are 4 for login, 3 for error and 7 for attribute, after 1 for act.
		assertEquals("4 3 7", ev.get(1).get("logtype") + " " + ev.get(2).get("logtype") + " " + ev.get(3).get("logtype"));
		// The "date" entry in the "main" preferences begins with today's date in yyyy-MM-dd form.
		assertTrue(PreferencesUtils.getString("main", app, "date").startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));

		// main_type over 50 bytes (a Chinese character counts two) is refused
		assertThrows(RuntimeException.class, () -> agent.sendActEvent("统计事件统计事件统计事件统计事件统计事件统计事件统计", null, null, null));
	}

	/** Two events sent before either answer arrives are each counted under their own log type. */
	@Test
	public void eventsSentTogetherAreCountedUnderTheirOwnTypes() {
		XYAgent agent = XYAgent.getInstance();
		agent.init(app, "u1");
		// Both events go out before either answer is handled, so each counter must still end at 1,
		// not 2 under a single type.
		agent.sendActEvent("shop", "open", null, null);
		agent.sendLoginEvent("login", "qq", null, null);
		assertTrue(idleUntil(() -> server.stub.eventsTo("stats.example").size() == 2
				&& PreferencesUtils.getInt("httpact", app, "success") + PreferencesUtils.getInt("httplogin", app, "success") == 2));
		assertEquals(1, PreferencesUtils.getInt("httpact", app, "success"));
		assertEquals(1, PreferencesUtils.getInt("httplogin", app, "success"));
	}

	@Test
	public void onPauseMustComeFromTheResumedContext() {
		XYAgent agent = XYAgent.getInstance();
		agent.init(app, "u1");
		// After a matched resume and pause on app, a further onPause from a ContextWrapper of the
		// same application throws.
		agent.onResume(app);
		agent.onPause(app);
		assertThrows(RuntimeException.class, () -> agent.onPause(new ContextWrapper(app)));
	}
}
