/*
 * Sends one click event through XyAppEventAgent after a fresh reset and checks that the stub
 * server receives it at events.example with its four fields and with a sign the SDK computed from
 * custom1 and uid.
 */
package com.solmera.xyzs.app;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.xyzs.XyzsTestSupport;
import com.solmera.xyzs.volley.dto.req.XyClickEventRequest;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XyAppEventAgentTest {
	@Rule public StubServerRule server = new StubServerRule();

	@Test
	public void clickEventReachesTheStandInSigned() throws Exception {
		Application app = XyzsTestSupport.reset("ch7");
		XyClickEventRequest request = new XyClickEventRequest();
		request.setMain_type("banner");
		request.setSub_type("b2");
		request.setUid("u9");
		request.setCustom1("c1");
		XyAppEventAgent.getInstance(app).sendXyClickEvent(request);
		assertTrue(idleUntil(() -> !server.stub.eventsTo("events.example").isEmpty()));

		Map<String, String> e = server.stub.eventsTo("events.example").get(0);
		// Joining the four fields into one string lets a single assertion show all of them when
		// any one differs.
		assertEquals("banner b2 u9 c1", e.get("main_type") + " " + e.get("sub_type") + " " + e.get("uid") + " " + e.get("custom1"));
		// The request sets no sign of its own, so the expected one is the MD5 of did + "c1" + "u9"
		// wrapped in the shared salt.
		assertEquals(XyzsTestSupport.sign("c1", "u9"), e.get("sign"));
	}
}
