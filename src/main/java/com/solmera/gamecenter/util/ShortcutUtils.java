/*
 * Looks for an existing shortcut by querying each launcher's favorites table for a row titled with
 * the my_game string, and asks the launcher to add a shortcut by sending a broadcast. The two
 * methods share no state, so the title that hasShortcut searches for matches a created shortcut
 * only when the caller passes that same text as name.
 */
package com.solmera.gamecenter.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

/**
 * 桌面快捷方式
 */
public class ShortcutUtils {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * Tried in this order; the first authority whose query returns a row ends the search with
	 * true.
	 */
	private static final String[] LAUNCHER_AUTHORITIES = { "com.android.launcher.settings",
			"com.android.launcher2.settings", "com.android.launcher3.settings" };

	/**
	 * 桌面上是否已有本应用的快捷方式（查询桌面的favorites表，查不到时视为没有）
	 */
	public static boolean hasShortcut(Context context) {
		String title = context.getString(com.solmera.gamecenter.R.string.my_game);
		for (String authority : LAUNCHER_AUTHORITIES) {
			Cursor cursor = null;
			try {
				// The cursor is closed in finally even on the early return, and a failing query
				// moves on to the next authority.
				Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
				cursor = context.getContentResolver().query(uri, new String[] { "title" }, "title=?",
						new String[] { title }, null);
				if (cursor != null && cursor.getCount() > 0) {
					return true;
				}
			} catch (Exception e) {
				// 无权限或桌面不提供时忽略
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * 发送广播让桌面创建快捷方式，点击打开className指定的activity
	 */
	public static void createShortcut(Context context, BitmapDrawable icon, String name, String className) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.setComponent(new ComponentName(context.getPackageName(), className));
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// False asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// With no icon or no bitmap, the broadcast goes out without an icon extra.
		if (icon != null && icon.getBitmap() != null) {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon.getBitmap());
		}
		context.sendBroadcast(shortcut);
	}
}
