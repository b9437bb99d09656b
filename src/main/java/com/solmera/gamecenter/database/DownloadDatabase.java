/*
 * Opens one shared SQLite database file under a downloads directory that holds the apkDownloader
 * and whiteList tables, and both content providers reach it through getInstance. A fresh install
 * gets both tables from their CREATE_TABLE_SQL builders at version 6. onUpgrade walks an older
 * file forward one version at a time until it reaches the current schema.
 */
package com.solmera.gamecenter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmera.gamecenter.database.table.ApkDownloaderTable;
import com.solmera.gamecenter.database.table.WhiteListTable;
import com.solmera.gamecenter.util.FileUtils;

public class DownloadDatabase extends SQLiteOpenHelper {
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade with the version stored in the file
	 * instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 6;
	private static final String DIR_NAME = "downloads";
	private static DownloadDatabase instance;

	/**
	 * Creates the helper lazily, once per process. It is synchronized so that two first callers
	 * cannot build two helpers over the same file. Callers here pass the application context.
	 */
	public static synchronized DownloadDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDatabase(context);
		}
		return instance;
	}

	public DownloadDatabase(Context context) {
		// The full path from FileUtils is passed as the helper's name, so the file lives in the
		// downloads directory that FileUtils resolves.
		this(context, getDatabasePath(context), null, DATABASE_VERSION);
	}

	private static String getDatabasePath(Context context) {
		return FileUtils.getDatabaseFile(context, DIR_NAME).getPath();
	}

	public DownloadDatabase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ApkDownloaderTable.CREATE_TABLE_SQL.toString());
		db.execSQL(WhiteListTable.CREATE_TABLE_SQL.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each block performs one step and then sets oldVersion to the next value, so the
		// following block also runs. For example, an old version of 2 adds threadCount and
		// appType, then the whitelist table, then fromModule, and ends at 5.
		if (oldVersion == 1) {
			String alter = String.format("alter table %s add column %s long",
					ApkDownloaderTable.TABLE_NAME,
					ApkDownloaderTable.CURRENT_SIZE); // long
			db.execSQL(alter);
			oldVersion = 2;
		}
		if (oldVersion == 2) {
			String alter = String.format("alter table %s add column %s long",
					ApkDownloaderTable.TABLE_NAME,
					ApkDownloaderTable.THREAD_COUNT);
			db.execSQL(alter);
			alter = String.format("alter table %s add column %s integer",
					ApkDownloaderTable.TABLE_NAME,
					ApkDownloaderTable.APP_TYPE); // int
			db.execSQL(alter);
			oldVersion = 3;
		}

		if (oldVersion == 3) {
			// add whitelist
			db.execSQL(WhiteListTable.CREATE_TABLE_SQL.toString());
			oldVersion = 4;
		}

		if (oldVersion == 4) {
			// add fromModule
			String alter = String.format("alter table %s add column %s text",
					ApkDownloaderTable.TABLE_NAME, ApkDownloaderTable.FROM_MODULE); // text
			db.execSQL(alter);
			oldVersion = 5;
		}
		
		// This is reached with oldVersion 5 after the chain above. With newVersion 6 it adds the
		// downloadStatus and packageKey columns.
		if(newVersion > oldVersion){
			String alter = String.format("alter table %s add column %s text",
					ApkDownloaderTable.TABLE_NAME, ApkDownloaderTable.DOWNLOAD_STATUS);
			db.execSQL(alter);
			
			alter = String.format("alter table %s add column %s text",
					ApkDownloaderTable.TABLE_NAME, ApkDownloaderTable.PACKAGE_KEY);
			db.execSQL(alter);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

}
