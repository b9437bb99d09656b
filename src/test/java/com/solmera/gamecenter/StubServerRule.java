package com.solmera.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.solmera.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server and points the JVM's HTTP proxy at it for one test:
 * {@code @Rule public StubServerRule server = new StubServerRule();} then {@code server.stub}.
 */
public class StubServerRule extends ExternalResource {
	public StubServer stub;

	@Override
	protected void before() throws Throwable {
		stub = new StubServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
	}

	@Override
	protected void after() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		stub.close();
	}

	/** Idles the paused main looper until the condition holds (at most 10 s); returns whether it did. */
	public static boolean idleUntil(BooleanSupplier condition) {
		return idleUntil(condition, 10_000);
	}

	public static boolean idleUntil(BooleanSupplier condition, long millis) {
		long deadline = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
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
}
