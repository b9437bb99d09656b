/*
 * Exposes the whiteList table, a list of package names, through ContentProvider calls on the same
 * shared database helper as the download table. Each operation first ensures the helper, then runs
 * on the fixed table with the caller's selection. Observers of the caller's Uri are notified only
 * when a Context is available. Unlike the download provider, these methods are not synchronized,
 * and an insert that throws returns null.
 */
package com.solmera.gamecenter.database.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.solmera.gamecenter.database.DownloadDatabase;
import com.solmera.gamecenter.database.table.WhiteListTable;

public class WhiteListProvier extends ContentProvider {
	private DownloadDatabase database;
	@Override
	public boolean onCreate() {
		database = DownloadDatabase.getInstance(getContext().getApplicationContext());
		return true;
	}

	@Override
	public @Nullable Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		ensureDatabase();
		// The Uri is not parsed; selection and selectionArgs alone decide which package names are
		// returned.
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(WhiteListTable.TABLE_NAME);
		Cursor cursor = queryBuilder.query(database.getReadableDatabase(), projection,
							selection, selectionArgs, null, null, sortOrder);
		if(getContext() != null) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public @Nullable String getType(Uri uri) {
		return null;
	}

	@Override
	public @Nullable Uri insert(Uri uri, ContentValues values) {
		ensureDatabase();
		SQLiteDatabase db = database.getWritableDatabase();
		long ret = 0;
		try{
			// A failed insert is only printed and null is returned.
			ret = db.insertOrThrow(WhiteListTable.TABLE_NAME, null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		if(getContext() != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		// Built from the new row id, so row 7 gives whitelist/7.
		Uri retUri = Uri.parse(WhiteListTable.CONTENT_PATH + "/" + ret);
		return retUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		ensureDatabase();
		SQLiteDatabase db = database.getWritableDatabase();
		int ret =  db.delete(WhiteListTable.TABLE_NAME, selection, selectionArgs);
		if(getContext() != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		ensureDatabase();
		SQLiteDatabase db = database.getWritableDatabase();
		// Stays 0 if the update throws; the stack trace is printed and observers are still
		// notified.
		int ret = 0;
		try{
			ret = db.update(WhiteListTable.TABLE_NAME, values, selection, selectionArgs);	
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		if(getContext() != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return ret;
	}

	private void ensureDatabase() {
		if (database == null) {
			database = DownloadDatabase.getInstance(getContext().getApplicationContext());
		}
	}

}
