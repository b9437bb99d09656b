/*
 * Checks VersionComparator's minimum-version checks and the toast shown when a download is
 * refused. In each call the first argument acts as the game's minimum and the second as the
 * system's version.
 */
package com.solmera.gamecenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionComparatorTest {

	/** Downloads are gated on the game's minimum Android version, compared part by part. */
	@Test
	public void olderSystemIsRefusedWithAToast() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(VersionComparator.isSupported("4.0.3", "15", context));
		// An empty minimum is accepted and shows no toast.
		assertTrue(VersionComparator.isSdkVersionSupported("", "2.3", context));
		assertNull(ShadowToast.getLatestToast());
		// 4.0 against a minimum of 4.0.3 is refused, so a missing third part counts as lower.
		assertFalse(VersionComparator.isSdkVersionSupported("4.0.3", "4.0", context));
		assertEquals("系统版本过低，请升级系统后再下载", ShadowToast.getTextOfLatestToast());
	}
}
