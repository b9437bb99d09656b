/*
 * Defines the whiteList table, an autoincrement _ID plus one text packageName column.
 * DownloadDatabase creates it both for a fresh database and when upgrading a file from version 3.
 */
package com.solmera.gamecenter.database.table;

import android.provider.BaseColumns;

public class WhiteListTable implements BaseColumns {
	public static final String TABLE_NAME = "whiteList";
	public static final String BASE_PATH = "."+"base." + WhiteListTable.CONTENT_PATH;
	public static final String CONTENT_PATH = "whitelist";
	
	public static final String PACKAGE_NAME = "packageName";
	
	public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();
	static {
		CREATE_TABLE_SQL.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
						.append("(_ID integer primary key autoincrement, ")
						.append(PACKAGE_NAME).append(" text);");
	}
}
