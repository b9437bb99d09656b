/*
 * Runs two GameCenterApi calls against the stub server from StubServerRule. For each call it
 * checks both the parsed model the listener receives and the raw request the server logged. Each
 * test gives the call a listener that stores the parsed response in an AtomicReference, then idles
 * the Robolectric loopers until that reference is filled before reading it.
 */
package com.solmera.gamecenter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.model.AppUpdateInfo;
import com.solmera.gamecenter.model.AppUpdateModel;
import com.solmera.gamecenter.model.HomePageRes;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCenterApiTest {
	/**
	 * The rule's stub logs each request it receives, in order, as a "METHOD url" string in
	 * requests, which the tests inspect with startsWith.
	 */
	@Rule public StubServerRule server = new StubServerRule();

	/**
	 * Wraps the model class in a JsonHttpListener whose onSuccess only stores the parsed object. A
	 * failed call never sets the reference, so the idleUntil condition never holds and the
	 * surrounding assertTrue fails.
	 */
	private static JsonHttpListener listener(Class<?> model, AtomicReference<Object> into) {
		return new JsonHttpListener(model) {
			@Override
			protected void onSuccess(Object response) {
				into.set(response);
			}
		};
	}

	@Test
	public void homepageListenerGetsParsedModel() {
		AtomicReference<Object> got = new AtomicReference<>();
		GameCenterApi.getHomepage(0, listener(HomePageRes.class, got));
		assertTrue(StubServerRule.idleUntil(() -> got.get() != null));
		HomePageRes res = (HomePageRes) got.get();
		assertEquals(200, res.getCode());
		assertFalse(res.getData().getApplist().isEmpty());
		assertFalse(res.getData().getApplist().get(0).getF_appname().isEmpty());
		// page 0 becomes 1; the device and client version ride along
		assertTrue(server.stub.requests.get(0),
				server.stub.requests.get(0).startsWith("GET http://api.gamecenter.example/apk/1.7.0/homepage?p=1&deviceimei="));
	}

	@Test
	public void upgradeCheckPostsPackagesAndGetsNewerVersion() {
		AppUpdateModel installed = new AppUpdateModel();
		installed.packageName = "com.example.swordsky";
		installed.versionCode = "200";
		installed.versionName = "2.0.0";
		AtomicReference<Object> got = new AtomicReference<>();
		// The single installed package is sent with version name 2.0.0, and the response must hold
		// exactly one upgrade entry whose old version is that same 2.0.0.
		GameCenterApi.checkAppUpgrade(Collections.singletonList(installed), listener(AppUpdateInfo.class, got));
		assertTrue(StubServerRule.idleUntil(() -> got.get() != null));
		AppUpdateInfo info = (AppUpdateInfo) got.get();
		assertEquals(1, info.getData().size());
		assertEquals("2.0.0", info.getData().get(0).getF_old_version());
		// The upgrade check goes out as a POST, unlike the homepage GET, under the same
		// client-version path prefix.
		assertTrue(server.stub.requests.get(0).startsWith("POST http://api.gamecenter.example/apk/1.7.0/app/upgrade"));
	}
}
