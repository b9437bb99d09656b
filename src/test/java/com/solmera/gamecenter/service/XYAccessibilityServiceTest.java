/*
 * Checks that the accessibility service presses the installer's install button only after
 * auto-install is switched on in the default preference store. A single window-state event is sent
 * twice with the same window: once with the preference unset, then again after setting it to true.
 */
package com.solmera.gamecenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.solmera.gamecenter.download.PreferenceStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With auto-install on, the service presses the installer's "install" button; off, it leaves it. */
@RunWith(RobolectricTestRunner.class)
public class XYAccessibilityServiceTest {
	@Test
	public void pressesInstallOnlyWhenAutoInstallIsOn() {
		// Robolectric builds and creates the service, so the test can call onAccessibilityEvent
		// directly without binding it.
		XYAccessibilityService service = Robolectric.buildService(XYAccessibilityService.class).create().get();
		AccessibilityNodeInfo window = AccessibilityNodeInfo.obtain();
		AccessibilityNodeInfo cancel = AccessibilityNodeInfo.obtain();
		// A second clickable, enabled button sits before install; the last assertion shows the
		// service picks by text, not by the first clickable child.
		cancel.setText("取消");
		cancel.setClickable(true);
		cancel.setEnabled(true);
		AccessibilityNodeInfo install = AccessibilityNodeInfo.obtain();
		install.setText("安装");
		install.setClickable(true);
		install.setEnabled(true);
		shadowOf(window).addChild(cancel);
		shadowOf(window).addChild(install);
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		// The event's source is the whole window, so the service has to search its children to
		// find the button.
		shadowOf(event).setSourceNode(window);

		service.onAccessibilityEvent(event);
		assertTrue(shadowOf(install).getPerformedActions().isEmpty());

		// This writes to the store the service reads; before this line the key is unset, which the
		// first assertion treats as off.
		PreferenceStoreProvider.getDefaultStore(service).putBoolean("isAutoInstall", true);
		service.onAccessibilityEvent(event);
		// Exactly one action: one event leads to one press.
		assertEquals(1, shadowOf(install).getPerformedActions().size());
		assertTrue(shadowOf(cancel).getPerformedActions().isEmpty());
	}
}
