/*
 * Calls each of the seven send methods of a directly built XyGameEventAgent once, tagging each
 * request by its custom1, and checks that all seven reach collect.example, each with a sign that
 * matches its own custom1 and uid. It then calls onResume and onPause with different contexts,
 * which passes as long as neither call throws.
 */
package com.solmera.xyzs.game;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.xyzs.XyzsTestSupport;
import com.solmera.xyzs.volley.dto.req.*;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XyGameEventAgentTest {
	@Rule public StubServerRule server = new StubServerRule();

	@Test
	public void sevenGameEventsReachTheStandInSigned() throws Exception {
		Application app = XyzsTestSupport.reset("ch7");
		XyGameEventAgent agent = new XyGameEventAgent(app);
		GameLoginRequestDto login = new GameLoginRequestDto();
		login.setUid("u1");
		login.setCustom1("login");
		agent.sendLoginEvent(login);
		GameActRequestDto act = new GameActRequestDto();
		act.setCustom1("act");
		agent.sendActEvent(act);
		GameErrorRequestDto error = new GameErrorRequestDto();
		error.setCustom1("error");
		agent.sendErrorEvent(error);
		GameItemRequestDto item = new GameItemRequestDto();
		item.setCustom1("item");
		agent.sendItemEvent(item);
		GamePayRequestDto pay = new GamePayRequestDto();
		pay.setCustom1("pay");
		agent.sendPayEvent(pay);
		GameAttRequestDto att = new GameAttRequestDto();
		att.setCustom1("att");
		agent.sendAttEvent(att);
		GameLevelRequestDto level = new GameLevelRequestDto();
		level.setCustom1("level");
		agent.sendLevelEvent(level);
		assertTrue(idleUntil(() -> server.stub.eventsTo("collect.example").size() == 7));

		Set<String> kinds = new TreeSet<>();
		for (Map<String, String> e : server.stub.eventsTo("collect.example")) {
			kinds.add(e.get("custom1"));
			// Only the login request sets a uid, so the expected sign is recomputed for each event
			// from whatever uid that event carries.
			assertEquals(XyzsTestSupport.sign(e.get("custom1"), e.get("uid")), e.get("sign"));
		}
		// The TreeSet sorts the kinds, so this string does not depend on arrival order, and seven
		// events giving seven distinct kinds means each kind arrived exactly once.
		assertEquals("[act, att, error, item, level, login, pay]", kinds.toString());

		// a pause from another context than the resumed one is only logged
		agent.onResume(app);
		// The wrapper is a different object from app, so this pause does not match the context
		// passed to onResume.
		agent.onPause(new ContextWrapper(app));
	}
}
