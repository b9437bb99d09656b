package com.solmera.gamecenter.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.solmera.gamecenter.download.PreferenceStoreProvider;

/**
 * 辅助功能自动安装：设置里开启后（isAutoInstall），在系统安装界面替用户点击
 * “安装”“下一步”“完成”。SettingActivity 与 DownloadButtonHelper 按名字检查它是否开启。
 */
public class XYAccessibilityService extends AccessibilityService {

	private static final String[] BUTTONS = {"安装", "下一步", "完成", "Install", "Next", "Done"};

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		AccessibilityNodeInfo root = event.getSource();
		if (root != null && PreferenceStoreProvider.getDefaultStore(this).getBoolean("isAutoInstall", false)) {
			for (String text : BUTTONS) {
				if (click(root, text)) {
					return;
				}
			}
		}
	}

	/** 在界面树里找文字为 text 的可点按钮并点击 */
	private boolean click(AccessibilityNodeInfo node, String text) {
		if (node.isClickable() && node.isEnabled() && text.equals(String.valueOf(node.getText()))) {
			node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
			return true;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			AccessibilityNodeInfo child = node.getChild(i);
			if (child != null && click(child, text)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onInterrupt() {
	}
}
