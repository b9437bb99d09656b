/*
 * Exposes the apkDownloader table through ContentProvider calls, running each operation against
 * the shared DownloadDatabase helper. Every write is followed by a change notification on the
 * caller's Uri. The Uri only selects whom to notify: each operation targets the same table and
 * takes its filter from selection and selectionArgs. The methods are synchronized, so calls on one
 * provider instance run one at a time.
 */
package com.solmera.gamecenter.database.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.solmera.gamecenter.database.DownloadDatabase;
import com.solmera.gamecenter.database.table.ApkDownloaderTable;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.util.FileUtils;

public class ApkDownloaderProvider extends ContentProvider {

	private static final String TAG = "DownloaderProvider";

	public static final String MIME_TYPE_DIR = "vnd.android.cursor.dir/apkdownloader";
	public static final String MIME_TYPE_ITEM = "vnd.android.cursor.item/apkdownloader";

	private DownloadDatabase database;

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		ensureDatabase();
		SQLiteDatabase db = database.getWritableDatabase();
		// Returns the number of deleted rows. A null selection deletes every row, as
		// SQLiteDatabase.delete does.
		int ret = db.delete(ApkDownloaderTable.TABLE_NAME, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}

	@Override
	public synchronized String getType(Uri uri) {
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues value) {
		ensureDatabase();
		SQLiteDatabase db = database.getWritableDatabase();
		// Stays 0 if the insert throws. In that case the error is logged, observers are still
		// notified, and the returned Uri is apkdownloader/0 rather than the new row's id.
		long ret = 0;
		try {
			ret = db.insertOrThrow(ApkDownloaderTable.TABLE_NAME, null, value);
		} catch (Exception ex) {
			Logger.error(TAG, FileUtils.getStackTraceString(ex));
		}
		getContext().getContentResolver().notifyChange(uri, null);
		Uri result = Uri.parse(ApkDownloaderTable.CONTENT_PATH + "/" + ret);
		return result;
	}

	@Override
	public synchronized boolean onCreate() {
		database = DownloadDatabase.getInstance(getContext().getApplicationContext());
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		ensureDatabase();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(ApkDownloaderTable.TABLE_NAME);
		// Group-by and having are null, so the cursor is a plain filtered and sorted read of the
		// whole table.
		Cursor cursor = queryBuilder.query(database.getReadableDatabase(), projection,
							selection, selectionArgs, null, null, sortOrder);
		// 确保在数据库表中有变化的时候，更新Cursor
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		ensureDatabase();
		SQLiteDatabase db = database.getWritableDatabase();
		// Left at 0 when the update throws, so a failed update returns the same count as one that
		// matched no rows.
		int ret = 0;
		try {
			ret = db.update(ApkDownloaderTable.TABLE_NAME, values, selection, selectionArgs);
		} catch (Exception ex) {
			Logger.error(TAG, FileUtils.getStackTraceString(ex));
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}

	/**
	 * Every operation calls this first; it fetches the shared helper again if the field is still
	 * null when a call arrives.
	 */
	private void ensureDatabase() {
		if (database == null) {
			database = DownloadDatabase.getInstance(getContext().getApplicationContext());
		}
	}
}
