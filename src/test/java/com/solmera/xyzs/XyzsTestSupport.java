package com.solmera.xyzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import com.solmera.xyzs.app.XyAppEventAgent;
import com.solmera.xyzs.base.RequestQueueController;
import java.math.BigInteger;
import java.security.MessageDigest;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Fresh SDK singletons, a device id and the XY_CHANNEL meta-data for each test. */
public final class XyzsTestSupport {
	public static final String DID = "did-42";

	public static Application reset(String channel) {
		Application app = RuntimeEnvironment.getApplication();
		RequestQueueController old = ReflectionHelpers.getStaticField(RequestQueueController.class, "instance");
		if (old != null) {
			old.getRequestQueue().stop();
		}
		ReflectionHelpers.setStaticField(RequestQueueController.class, "instance", null);
		ReflectionHelpers.setStaticField(XYAgent.class, "agent", null);
		ReflectionHelpers.setStaticField(XYAgent.class, "enable", false);
		ReflectionHelpers.setStaticField(XYAppEventAgent.class, "agent", null);
		ReflectionHelpers.setStaticField(XyAppEventAgent.class, "instance", null);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DID);
		setChannel(app, channel);
		return app;
	}

	public static void setChannel(Application app, String channel) {
		Bundle meta = new Bundle();
		if (channel != null) {
			meta.putString("XY_CHANNEL", channel);
		}
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
	}

	/** The sign VolleyForObject computes when its caller gives none: MD5 of salt + did + custom1 + uid + salt. */
	public static String sign(String custom1, String uid) throws Exception {
		return md5("SIGN_SALT_PLACEHOLDER", DID + custom1 + uid);
	}

	/** The sign XYAppEventAgent gives VolleyForObject for an event: the same with its own salt. */
	public static String token(String custom1, String uid) throws Exception {
		return md5("YOUR_SIGN_SALT", DID + custom1 + uid);
	}

	/** MD5 of salt + signed + salt, 32 lowercase hex digits. */
	public static String md5(String salt, String signed) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest((salt + signed + salt).getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, d));
	}
}
