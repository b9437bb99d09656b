/*
 * Robolectric tests of how HttpUtils.exec reports failures to a JsonHttpListener. An HTTP error
 * status arrives as a VolleyError with no throwable. A body that cannot be parsed into HomePageRes
 * arrives as a throwable with no VolleyError. A URL that is not http fails at once without
 * reaching the stub server. FailureListener records what onFailure receives, and StubServerRule
 * supplies the server and waits for answers.
 */
package com.android.volley.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.model.HomePageRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** Records what reaches onFailure. */
	static class FailureListener extends JsonHttpListener {
		VolleyError error;
		Throwable throwable;
		/**
		 * Tells a callback apart from none, since error or throwable may be null even when
		 * onFailure ran.
		 */
		boolean failed;

		FailureListener() {
			super(HomePageRes.class);
		}

		@Override
		public void onFailure(VolleyError error, Throwable throwable) {
			this.error = error;
			this.throwable = throwable;
			failed = true;
		}
	}

	@Test
	public void httpErrorReachesOnFailureAsVolleyErrorUnlessCancelled() {
		FailureListener listener = new FailureListener();
		// The test expects this unserved path to come back from the stub as a 404.
		HttpUtils.getInstance().exec("http://api.gamecenter.example/apk/1.7.0/no/such/endpoint", listener);
		assertTrue(StubServerRule.idleUntil(() -> listener.failed));
		assertEquals(404, listener.error.networkResponse.statusCode);
		assertNull(listener.throwable);
		// a request still in flight when cancelAll runs gets no callback
		FailureListener cancelled = new FailureListener();
		HttpUtils.getInstance().exec("http://api.gamecenter.example/apk/1.7.0/no/such/endpoint", cancelled);
		// Cancelled before the looper idles, so the queued failure is never handed to this
		// listener.
		HttpUtils.getInstance().cancelAll();
		// A true condition still makes idleUntil wait until no request is pending or being parsed.
		assertTrue(StubServerRule.idleUntil(() -> true));
		assertFalse(cancelled.failed);
	}

	@Test
	public void unparsableBodyReachesOnFailureAsThrowable() {
		FailureListener listener = new FailureListener();
		// A PNG path, expected to return a body that fails to parse into HomePageRes.
		HttpUtils.getInstance().exec(server.stub.base() + "/img/icon/x.png", listener);
		assertTrue(StubServerRule.idleUntil(() -> listener.failed));
		assertNull(listener.error);
		assertNotNull(listener.throwable);
	}

	@Test
	public void urlWithoutHttpFailsWithoutRequest() {
		FailureListener listener = new FailureListener();
		// Checked without idling, so exec must report the failure synchronously, before anything
		// is queued.
		HttpUtils.getInstance().exec("ftp://api.gamecenter.example/x", listener);
		assertTrue(listener.failed);
		assertTrue(server.stub.requests.isEmpty());
	}
}
