/*
 * Stores and reads APK download records through the app's own content provider, using one table
 * for download records and another for a package whitelist. Each insert, query, update and delete
 * builds its content URI from the host package name, which the constructor writes to a static
 * field. Most selections identify a record by package name plus version code. A few use
 * packageKey, which saveDownloader, resetDownloadState and updateKeyAndStatus write. buildValues
 * and buildIgnoredValues turn downloaders into rows, and cursorToDownloader turns rows back into
 * objects. Several readers swallow exceptions and return null, false, zero or an empty string
 * instead.
 */
package com.solmera.gamecenter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ExceptionUtils;
import com.solmera.gamecenter.util.PackageUtils;
import com.solmera.gamecenter.model.ApkDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * apk下载DAO
 */
public class ApkDownloaderDao {
	
	/**
	 * Context whose ContentResolver serves every provider call. For the shared instance it is the
	 * context passed to the first getInstance call.
	 */
	private Context context = null;
	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static ApkDownloaderDao instance;
	/**
	 * Static, so each construction overwrites the host package name that buildContentUri uses for
	 * every instance.
	 */
	private static String packageName = "";

	/**
	 * A direct construction also resets packageName for the shared instance, because that field is
	 * static.
	 */
	public ApkDownloaderDao(Context context) {
		this.context = context;
		packageName = context.getPackageName();
	}
	
	private Uri buildContentUri(String uriPath, String path) {
		String uriString = "content://" + packageName + uriPath + "/" + path;
		return Uri.parse(uriString);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance. Later calls ignore
	 * their context argument and return the instance built with the first one.
	 */
	public static synchronized ApkDownloaderDao getInstance(Context context) {
		if (instance == null) {
			instance = new ApkDownloaderDao(context);
		}
		return instance;
	}

	/**
	 * 保存downloader
	 * 如果已存在同包名同版本的记录，则重置其下载状态
	 * @param mDownloader
	 */
	public ApkDownloader saveDownloader(Context activity,ApkDownloader mDownloader) {
		// Returns null for a null downloader or an empty package name. It also returns null when
		// the insert yields no URI or an id that can't be parsed. When a row for the same package
		// and version already exists, no insert happens and the passed object is returned with its
		// _id untouched. The activity parameter is not used; the DAO's own context performs every
		// call.
		ApkDownloader result = null;
		if (mDownloader == null || TextUtils.isEmpty(mDownloader.packageName)) {
			return null;
		} else {
			
			if(existsByPackageAndVersion(mDownloader.packageName, mDownloader.versionCode)){
				//记录已存在时直接重置状态，不重新插入
				resetDownloadState(mDownloader.packageName, mDownloader.versionCode);
				result = mDownloader;
			}else{
				ContentValues values = buildValues(mDownloader,false);
				// buildValues is called with needUpgrade false, so a freshly inserted record has
				// needUpdate 0.
				Uri resultUri = context.getContentResolver().insert(buildContentUri(".base.apkdownloader", "apkdownloader"), values);
				if (resultUri == null) {
					result = null;
				} else {
					int result_id = -1;
					try {
						// The provider's insert URI ends with the new row id, so
						// ".../apkdownloader/42" gives the downloader _id 42. A non-numeric
						// segment prints the stack trace and leads to a null result.
						result_id = Integer.parseInt(resultUri.getLastPathSegment());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						result_id = -1;
					}
					if (result_id == -1) {
						result = null;
					} else {
						mDownloader._id = result_id;
						result = mDownloader;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 重置下载状态
	 * @param packagename
	 * @param versionCode
	 */
	public void resetDownloadState(String packagename,int versionCode){
		// Rewrites packageKey as package name plus version code with no separator. For example,
		// "com.example.app" and 12 give "com.example.app12", the same form getByPackageKey looks
		// up. downloadStatus is left unchanged here.
		ContentValues values = new ContentValues();
		values.put("packageKey", packagename+versionCode);
		values.put("progress", 0);
		values.put("installed", 0);
		values.put("ignoreUpdateTime","");
		// The package name is bound as an argument, while the version code is concatenated as a
		// quoted literal. For version 12 this gives "packageName=? and versionCode='12'". The
		// progress and key updates below use the same form.
		String selection = "packageName=? and versionCode='" + versionCode + "'";
		context.getContentResolver().update(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), values, selection, new String[] { packagename });
	}
	
	/**
	 * 更新下载状态
	 * @param packageKey
	 * @param status
	 */
	public void updateStatusByKey(String packageKey, int status){
		// Updates every row carrying this key. buildIgnoredValues writes no packageKey, so a row
		// created only by it is matched here only after a later write of the key.
		ContentValues values = new ContentValues();
		values.put("downloadStatus", status);
		String selection = "packageKey=?";
		context.getContentResolver().update(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), values, selection, new String[] { packageKey });
	}
	
	/**
	 * Changes the status of every version recorded for the package, not of one package-version
	 * pair.
	 */
	public void updateStatusByPackage(String packageName, int status){
		ContentValues values = new ContentValues();
		values.put("downloadStatus", status);
		String selection = "packageName=?";
		context.getContentResolver().update(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), values, selection, new String[] { packageName });
	}

	/**
	 * 根据包名和版本号更新进度
	 * @param packageName
	 * @param versionCode
	 * @param progress
	 * @param filePath
	 */
	public void updateProgress(String packageName, int versionCode, int progress,String filePath) {
		// Only progress and filePath change; status and the installed flag keep their values.
		// Every row for this package and version is updated.
		ContentValues values = new ContentValues();
		values.put("progress", progress);
		values.put("filePath", filePath);
		String selection = "packageName=? and versionCode='" + versionCode + "'";
		context.getContentResolver().update(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), values, selection, new String[] { packageName });
	}
	
	/**
	 * 更新key和状态
	 * @param mDownloader
	 */
	public void updateKeyAndStatus(ApkDownloader mDownloader){
		// Writes the key from getPackageKey and the object's current downloadStatus onto the
		// matching package-version row. This is how a row stored without a key becomes reachable
		// through getByPackageKey.
		ContentValues values = new ContentValues();
		values.put("packageKey", mDownloader.getPackageKey());
		values.put("downloadStatus", mDownloader.downloadStatus);
		String selection = "packageName=? and versionCode='" + mDownloader.versionCode + "'";
		context.getContentResolver().update(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), values, selection, new String[] { mDownloader.packageName });
	}
	
	/**
	 * 根据包名和版本号更新进度
	 * @param packageName
	 * @param versionCode
	 * @param progress
	 * @param parentModuleCode 父模块号
	 * @param filePath
	 */
	public void updateProgressAndModule(String packageName, int versionCode, int progress,String parentModuleCode,String filePath) {
		// Works like updateProgress but also stores the parent module code in fromModule, which
		// cursorToDownloader reads back into parentModuleCode.
		ContentValues values = new ContentValues();
		values.put("progress", progress);
		values.put("filePath", filePath);
		values.put("fromModule", parentModuleCode);
		String selection = "packageName=? and versionCode='" + versionCode + "'";
		context.getContentResolver().update(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), values, selection, new String[] { packageName });
	}
	
	/**
	 * 根据packageKey得到下载器
	 * @param packageKey
	 * @return
	 */
	public ApkDownloader getByPackageKey(String packageKey){
		// Returns only the first matching row. It returns null when nothing matches, when the
		// cursor is null or when the query throws; the exception is dropped without logging.
		ApkDownloader mApkDownloader=null;
		Cursor cursor = null;
		String selection = "packageKey=?";
		try {
			cursor = context.getContentResolver().query(
					buildContentUri(".base.apkdownloader",
							"apkdownloader"), null, selection, new String[] { packageKey },
							null);
			if (cursor != null && cursor.moveToNext()) {
				mApkDownloader = cursorToDownloader(cursor);
			} else {
				mApkDownloader = null;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return mApkDownloader;
	}
	
	/**
	 * 根据包名和版本号得到DownLoader
	 * @param packageName
	 * @param versionCode
	 * @return
	 */
	public ApkDownloader getByPackageAndVersion(String packageName, int versionCode){
		ApkDownloader mApkDownloader=null;
		Cursor cursor = null;
		// Here the version code goes into the selection unquoted, as "versionCode=12". Returns the
		// first match or null, and exceptions are dropped.
		String selection = "packageName=? and versionCode=" + versionCode;
		try {
			cursor = context.getContentResolver().query(
					buildContentUri(".base.apkdownloader",
							"apkdownloader"), null, selection, new String[] { packageName },
							null);
			if (cursor != null && cursor.moveToNext()) {
				mApkDownloader = cursorToDownloader(cursor);
			} else {
				mApkDownloader = null;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mApkDownloader;
	}
	
	public ApkDownloader getUnignoredByPackageAndVersion(String packageName, int versionCode) {
		ApkDownloader mApkDownloader = null;
		Cursor cursor = null;
		// Rows with ignoreUpdate 1 are skipped. In SQL a NULL ignoreUpdate also fails the <> test,
		// so such rows are skipped too.
		String selection = "ignoreUpdate<>1 and packageName=? and versionCode=" + versionCode;
		try {
			cursor = context.getContentResolver().query(
					buildContentUri(".base.apkdownloader",
							"apkdownloader"), null, selection, new String[] { packageName },
					null);
			if (cursor != null && cursor.moveToNext()) {
				mApkDownloader = cursorToDownloader(cursor);
			} else {
				mApkDownloader = null;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mApkDownloader;
	}
	
	public int deleteNonIgnored(String packageName, int versionCode) {
		// For version 12 this builds "packageName=? and versionCode=12 and ignoreUpdate=0", so
		// ignored rows are kept. Returns the number of deleted rows, or 0 when the provider throws
		// SQLiteException, which is logged.
		String where = new StringBuilder().append("packageName=?").append(" and versionCode=").append(versionCode).append(" and ignoreUpdate=0").toString();
		int count = 0;
		try {
			count = this.context.getContentResolver().delete(
					buildContentUri(".base.apkdownloader", "apkdownloader"), where,
					new String[] { packageName });
		} catch (SQLiteException e) {
			Logger.warn("DBHelper", "" + ExceptionUtils.format(e));
		}
		return count;
	}
	
	/**
	 * 查询非忽略的软件
	 * @return
	 */
	public List<ApkDownloader> getAllNotIgnored() {
		// Returns an empty list rather than null when the cursor is null or has no rows.
		Cursor cursor = context.getContentResolver().query(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), null, "ignoreUpdate<>1",
				null, null);
		List<ApkDownloader> mApkDownloaders = new ArrayList<ApkDownloader>();
		while (cursor != null && cursor.moveToNext()) {
			ApkDownloader item = cursorToDownloader(cursor);
			mApkDownloaders.add(item);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			}
		return mApkDownloaders;
	}
	
	public List<ApkDownloader> getFailedDownloads(){
		// Selects rows whose downloadStatus equals the literal '1004'. Like getAllNotIgnored, it
		// returns an empty list when nothing matches.
		Cursor cursor = context.getContentResolver().query(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), null, "downloadStatus='1004'",
				null, null);
		List<ApkDownloader> mApkDownloaders = new ArrayList<ApkDownloader>();
		while (cursor != null && cursor.moveToNext()) {
			ApkDownloader item = cursorToDownloader(cursor);
			mApkDownloaders.add(item);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return mApkDownloaders;
	}

	public List<ApkDownloader> getIgnoredDownloads() {
		// Returns rows flagged ignoreUpdate=1 in cursor order, or an empty list when none match.
		// For these rows cursorToDownloader also fills the update fields.
		Cursor cursor = this.context.getContentResolver().query(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), null, "ignoreUpdate=1", null,
				null);
		List<ApkDownloader> mApkDownloaders = new ArrayList<ApkDownloader>();
		while (cursor != null && cursor.moveToNext()) {
			ApkDownloader item = cursorToDownloader(cursor);
			mApkDownloaders.add(item);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return mApkDownloaders;
	}
	
	/**
	 * 根据包名设置是否忽略更新
	 * @param packageName
	 * @param ignoredUpgrade
	 */
	public void setIgnoreUpdate(String packageName,boolean ignoredUpgrade){
		// Applies to every version recorded for the package. The uppercase column name relies on
		// the provider's SQL matching column names without regard to case, as SQLite does.
		ContentValues values = new ContentValues();
		values.put("ignoreUpdate", ignoredUpgrade?1:0);
		String selection = "PACKAGENAME=?";
		context.getContentResolver().update(buildContentUri(".base.apkdownloader", "apkdownloader"), values, selection, new String[] { packageName });
	}
	
	/**
	 * 取消忽略
	 * @param apkDownloader
	 */
	public void unignoreDownloader(ApkDownloader apkDownloader) {
		// Null input is ignored. The installed test reads only the stored installed flag, not the
		// system's package list.
		if (apkDownloader != null) {
			//未安装则删除记录，已安装则清除忽略标记
			if(!isInstalled(apkDownloader.packageName, apkDownloader.versionCode)){
				deleteByNameAndVersion(apkDownloader.packageName, apkDownloader.versionCode);
			}else{
				ContentValues values = new ContentValues();
				values.put("ignoreUpdate", 0);
				// Quotes the version as a literal, for example "PACKAGENAME=? and
				// VERSIONCODE='12'", and clears the flag only for that version.
				String where="PACKAGENAME=?"+" and VERSIONCODE='"+apkDownloader.versionCode+"'";
				context.getContentResolver().update(buildContentUri(".base.apkdownloader", "apkdownloader"), values, where, new String[] { apkDownloader.packageName });
			}

		}
	}
	
	/**
	 * 根据版本号，查询下载
	 * @param packageName
	 * @param versionCode
	 */
	public boolean containsVersion(String packageName, int versionCode) {
		// Returns true when at least one row matches the package and the quoted version.
		String selection = "PACKAGENAME=? and VERSIONCODE='"+versionCode+"'";
		Cursor cursor = context.getContentResolver().query(
				buildContentUri(".base.apkdownloader", "apkdownloader"),
				null, selection, new String[] { packageName }, null);
		int count = cursor.getCount();		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return count > 0;
	}
	
	/**
	 * 新增ignore忽略下载
	 * @param mDownLoader
	 */
	public void saveIgnored(ApkDownloader mDownLoader) {
		// A null downloader or an empty package name only logs and writes nothing. Otherwise an
		// existing package-version row becomes an ignored record with refreshed update details,
		// and a missing one is inserted as a new ignored record.
		if (mDownLoader == null || TextUtils.isEmpty(mDownLoader.packageName)) {
			Logger.info("DBHelper",
					"insert ignoredapk failed, apkDownloader is null or packagename is null");
		} else {
			if (existsByPackageAndVersion(mDownLoader.packageName, mDownLoader.versionCode)) {
				updateIgnoredRecord(mDownLoader);
			} else {				
				insertIgnoredRecord(mDownLoader);
			}
		}
	}
	
	/**
	 * 将已有记录标记为忽略，并写入更新信息
	 * 
	 * @param mDownLoader
	 */
	private void updateIgnoredRecord(ApkDownloader mDownLoader) {
		
		// Changes only the icon, total size, update details and ignore flag; progress, status, key
		// and file path keep their values. The column names updateVerisonCode and
		// updateVerisonName are spelled the same way in cursorToDownloader and buildIgnoredValues,
		// so all three must change together.
		ContentValues values = new ContentValues();
		values.put("iconUrl", mDownLoader.iconUrl);
		values.put("totalSize", mDownLoader.totalSize);
		values.put("updateId", mDownLoader.updateId);
		values.put("updateVerisonCode", mDownLoader.updateVersionCode);
		values.put("updateVerisonName", mDownLoader.updateVersionName);
		values.put("updateSize", mDownLoader.updateSize);
		values.put("newFeatures", mDownLoader.newFeatures);
		values.put("updatePackageUrl", mDownLoader.updatePackageUrl);
		values.put("updateIconUrl", mDownLoader.updateIconUrl);
		values.put("updateApkName", mDownLoader.updateApkName);
		values.put("ignoreUpdate", 1);
		String where="PACKAGENAME=?"+" and VERSIONCODE="+mDownLoader.versionCode;
		context.getContentResolver().update(buildContentUri(".base.apkdownloader", "apkdownloader"), values, where, new String[] { mDownLoader.packageName });

	}
	
	/**
	 * When the provider returns a URI, the downloader's _id is set from its last segment. When the
	 * provider returns null, the object is left as it was.
	 */
	private void insertIgnoredRecord(ApkDownloader apkDownloader) {
		ContentValues values = buildIgnoredValues(apkDownloader);
		Uri resultUri = context.getContentResolver().insert(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), values);
		if (resultUri != null) {
			int result_id = -1;
			result_id = Integer.parseInt(resultUri.getLastPathSegment());
			if (result_id != -1) {
				apkDownloader._id = result_id;
			}
		}
	}
	
	/**
	 * Writes only identity and update columns, with installed 0 and ignoreUpdate 1. packageKey,
	 * filePath, progress and downloadStatus are not written by this insert.
	 */
	private ContentValues buildIgnoredValues(ApkDownloader mApkDownloader) {
		ContentValues values = new ContentValues();
		values.put("updateId", mApkDownloader.updateId);
		values.put("packageName", mApkDownloader.packageName);
		values.put("versionCode", mApkDownloader.versionCode);
		values.put("versionName", mApkDownloader.versionName);
		values.put("installed", 0);
		values.put("updateApkName", mApkDownloader.updateApkName);
		values.put("updateIconUrl", mApkDownloader.updateIconUrl);
		values.put("updateVerisonCode", mApkDownloader.updateVersionCode);
		values.put("updateVerisonName", mApkDownloader.updateVersionName);
		values.put("updatePackageUrl", mApkDownloader.updatePackageUrl);
		values.put("updateSize", mApkDownloader.updateSize);
		values.put("newFeatures", mApkDownloader.newFeatures);
		values.put("ignoreUpdate", 1);
		return values;
	}
	
	/**
	 * 依据下载状态查询下载任务
	 * 
	 * @param status
	 * @return
	 */
	public List<ApkDownloader> getByDownloadStatus(int status) {
		// Returns null, not an empty list, when the cursor is null or no row has this status, so
		// callers must check for null. The status is compared as a quoted literal, for example
		// "downloadStatus='1001'".
		List<ApkDownloader> result = null;
		String selection = "downloadStatus='" + status + "'";
		Cursor cursor = context.getContentResolver().query(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), null, selection, null, null);
		if(cursor!=null){
			if (cursor.moveToFirst()) {
				result = new ArrayList<ApkDownloader>();
				do {
					result.add(cursorToDownloader(cursor));
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * 统计等待中的任务数
	 * @return
	 */
	public int countPendingTasks() {
		// The projection "count(*)" yields one row, so the loop reads that single value. The query
		// counts rows whose status is '1001', and a null cursor gives 0.
		Cursor cursor = context.getContentResolver().query(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), new String[] { "count(*)" },
				"downloadStatus='1001'", null, null);
		int count = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}
	
	/**
	 * 统计未完成的任务数
	 * @return
	 */
	public int countUnfinished(){
		// Counts rows whose status is neither '1003' nor '1004'. A NULL downloadStatus fails both
		// <> tests in SQL, so such rows are not counted.
		Cursor cursor = context.getContentResolver().query(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"), new String[] { "count(*)" },
				"downloadStatus<>'1003' and downloadStatus<>'1004'", null, null);
		int count = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}

	/**
	 * 判断数据库是否有该包名的记录
	 * @param packageName
	 * @return
	 */
	public boolean hasRecordForPackage(String packageName){
		// Counts all rows for the package, whatever their version or ignore flag; full rows are
		// fetched only to read the count. Unlike hasPackageRecord, a query exception is not caught
		// here.
		int count =0;
		boolean returnResult=false;
		String selection = "PACKAGENAME = ?";
		Cursor cursor = context.getContentResolver().query(buildContentUri(".base.apkdownloader", "apkdownloader"), null, selection, new String[] { packageName }, null);
		if (cursor != null) {
			count=cursor.getCount();		
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if(count>0)returnResult=true;
		return returnResult;
	}
	
	/**
	 * 根据包名，版本号以及进度，查看是否存在
	 * @param packageName
	 * @param versionCode
	 * @param progress
	 * @return
	 */
	public boolean existsByNameProgressVersion(String packageName, String versionCode,String progress) {
		int count =0;
		boolean returnResult=false;
		// All three values are bound as strings, so the caller passes the version and the progress
		// as text, for example "12" and "100".
		String selection = "PACKAGENAME = ? and PROGRESS=? and VERSIONCODE=?";
		Cursor cursor = context.getContentResolver().query(buildContentUri(".base.apkdownloader", "apkdownloader"), null, selection, new String[] { packageName, progress, versionCode }, null);
		if (cursor != null) {
			count=cursor.getCount();		
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if(count>0)returnResult=true;
		return returnResult;
	}
	
	/**
	 * 根据包名和版本号删除apk数据记录
	 * @param apkName
	 * @param apkVersion
	 * @return
	 */
	public int deleteByNameAndVersion(String apkName, int apkVersion) {
		// Binds the version as a string argument rather than concatenating it. Returns the number
		// of deleted rows, or 0 after logging when the provider throws SQLiteException.
		String where = "PACKAGENAME=? and VERSIONCODE=?";
		String[] selectionArgs = new String[2];
		selectionArgs[0] = apkName;
		selectionArgs[1] = String.valueOf(apkVersion);
		int count = 0;
		try {
			count = context.getContentResolver().delete(buildContentUri(".base.apkdownloader", "apkdownloader"),
					where, selectionArgs);
		} catch (SQLiteException e) {
			Logger.warn("NewDBHelper", "" + ExceptionUtils.format(e));
		}
		return count;
	}

	/**
	 * 检查需要升级的总数
	 * 
	 * @return
	 */
	public int countNeedUpgrade() {
		int count = 0;
		// Counts rows that need an update and are not ignored, so a row with ignoreUpdate 1 or
		// NULL is left out. Returns 0 when the cursor is null or empty.
		Cursor cursor = context.getContentResolver().query(
				buildContentUri(".base.apkdownloader",
						"apkdownloader"),
				new String[] { "count(_ID)" },
				" needUpdate = 1 and ignoreUpdate = 0", null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}

	/**
	 * Maps a downloader to the columns of a full record, taking needUpgrade from the caller rather
	 * than from the object. filePath is always derived from ApkFileUtils.getApkFile, not taken
	 * from the object's filePath field. ignoreUpdateTime is written only for ignored downloaders.
	 */
	private ContentValues buildValues(ApkDownloader apkDownloader, boolean needUpgrade) {
		ContentValues values = new ContentValues();
		values.put("id", apkDownloader.id);
		values.put("packageKey", apkDownloader.getPackageKey());
		values.put("apkName", apkDownloader.appName);
		values.put("iconUrl", apkDownloader.iconUrl);
		values.put("totalSize", apkDownloader.totalSize);
		values.put("packageName", apkDownloader.packageName);
		values.put("resType", apkDownloader.resType);
		values.put("packageUrl", apkDownloader.packageUrl);
		values.put("versionCode", apkDownloader.versionCode);
		values.put("versionName", apkDownloader.versionName);
		values.put("progress", Float.valueOf(apkDownloader.progress));
		values.put("startDownloadTime", String.valueOf(apkDownloader.startDownloadTime));
		values.put("filePath",ApkFileUtils.getApkFile(context, apkDownloader).getAbsolutePath());
		values.put("installed", apkDownloader.installed?1:0);
		values.put("ignoreUpdate", apkDownloader.ignored?1:0);
		if(apkDownloader.ignored){
			values.put("ignoreUpdateTime", System.currentTimeMillis());
		}
		values.put("needUpdate", needUpgrade?1:0);
		values.put("categoryType", apkDownloader.categoryType);
		// ContentValues keeps one value per key, so this second put replaces the String form
		// above. The raw startDownloadTime field is what gets stored.
		values.put("startDownloadTime", apkDownloader.startDownloadTime);
		values.put("downloadedSize", apkDownloader.downloadedSize);
		values.put("currentSize", apkDownloader.currentSize);
		values.put("threadCount", apkDownloader.threadCount);
		values.put("appType", apkDownloader.appType);
		values.put("fromModule", apkDownloader.parentModuleCode);
		values.put("downloadStatus", apkDownloader.downloadStatus);
		return values;
	}
	
	/**
	 * Reads every column by name, so it expects a cursor from a query with a null projection, as
	 * all of its callers use.
	 */
	private ApkDownloader cursorToDownloader(Cursor cursor) {
		ApkDownloader mApkDownloader = new ApkDownloader();
		mApkDownloader._id = (cursor.getInt(cursor.getColumnIndex("_ID")));
		mApkDownloader.id = cursor.getString(cursor.getColumnIndex("id"));
		mApkDownloader.appName = cursor.getString(cursor.getColumnIndex("apkName"));
		mApkDownloader.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
		mApkDownloader.totalSize = cursor.getString(cursor.getColumnIndex("totalSize"));
		mApkDownloader.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
		mApkDownloader.packageUrl = cursor.getString(cursor.getColumnIndex("packageUrl"));
		mApkDownloader.resType = cursor.getString(cursor.getColumnIndex("resType"));
		mApkDownloader.versionCode = (cursor.getInt(cursor.getColumnIndex("versionCode")));
		mApkDownloader.versionName = cursor.getString(cursor.getColumnIndex("versionName"));
		// Read back with getInt, although buildValues stores progress as a Float.
		mApkDownloader.progress = (cursor.getInt(cursor.getColumnIndex("progress")));
		mApkDownloader.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		mApkDownloader.categoryType = cursor.getString(cursor.getColumnIndex("categoryType"));
		mApkDownloader.installed = cursor.getInt(cursor.getColumnIndex("installed")) == 1;
		mApkDownloader.ignored = cursor.getInt(cursor.getColumnIndex("ignoreUpdate")) == 1;
		mApkDownloader.needUpgrade = cursor.getInt(cursor.getColumnIndex("needUpdate")) == 1;
		mApkDownloader.startDownloadTime = cursor.getString(cursor.getColumnIndex("startDownloadTime"));
		mApkDownloader.downloadedSize = cursor.getString(cursor.getColumnIndex("downloadedSize"));
		mApkDownloader.currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
		mApkDownloader.threadCount = cursor.getInt(cursor.getColumnIndex("threadCount"));
		mApkDownloader.appType = cursor.getInt(cursor.getColumnIndex("appType"));
		mApkDownloader.downloadStatus = cursor.getInt(cursor.getColumnIndex("downloadStatus"));
		// A stored thread count of 0 is read as 1, so a loaded downloader has at least one thread.
		if(mApkDownloader.threadCount==0){
			mApkDownloader.threadCount = 1;
		}
		mApkDownloader.parentModuleCode = cursor.getString(cursor.getColumnIndex("fromModule"));
		// Update details are read only for ignored rows. For other rows those fields keep the
		// values of a new ApkDownloader.
		if(mApkDownloader.ignored){
			mApkDownloader.updateId = cursor.getString(cursor.getColumnIndex("updateId"));
			mApkDownloader.updateVersionCode = cursor.getInt(cursor.getColumnIndex("updateVerisonCode"));
			mApkDownloader.updateVersionName = cursor.getString(cursor.getColumnIndex("updateVerisonName"));
			mApkDownloader.updateSize = cursor.getString(cursor.getColumnIndex("updateSize"));
			mApkDownloader.newFeatures = cursor.getString(cursor.getColumnIndex("newFeatures"));
			mApkDownloader.updateApkName = cursor.getString(cursor.getColumnIndex("updateApkName"));
			mApkDownloader.updateIconUrl = cursor.getString(cursor.getColumnIndex("updateIconUrl"));
			mApkDownloader.updatePackageUrl = cursor.getString(cursor.getColumnIndex("updatePackageUrl"));
		}
		return mApkDownloader;
	}

	/**
	 * 查看是否存在同名同版本记录
	 * 
	 * @param packageName
	 * @param versionCode
	 * @return
	 */
	public boolean existsByPackageAndVersion(String packageName, int versionCode) {
		// Projects only the id column, since only the row count matters. Returns false when
		// nothing matches or the query throws; the return inside try still runs the finally block,
		// which closes the cursor.
		String selection = "PACKAGENAME=? and VERSIONCODE=" + versionCode;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver()
					.query(buildContentUri(".base.apkdownloader",
							"apkdownloader"),
							new String[] { "id" }, selection, new String[] { packageName },
							null);
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * 查看是否有包名记录
	 * @param packageName
	 * @return
	 */
	public boolean hasPackageRecord(String packageName) {
		// Same check by package name alone, for any version; an exception gives false.
		String selection = "PACKAGENAME=?";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver()
					.query(buildContentUri(".base.apkdownloader",
							"apkdownloader"),
							new String[] { "packageName" }, selection, new String[] { packageName },
							null);
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * 设置软件的安装状态
	 * @param packageName
	 * @param versionCode
	 * @param installed
	 */
	public void setInstalled(String packageName,int versionCode,boolean installed){
		// Marking a row installed sets progress to 100, and marking it not installed resets
		// progress to 0. The row then also reads as not downloaded.
		ContentValues values=new ContentValues();
		values.put("installed", installed?1:0);
		values.put("progress", installed?100:0);
		String selection = "PACKAGENAME=? and VERSIONCODE="+versionCode;
		context.getContentResolver().update(buildContentUri(".base.apkdownloader", "apkdownloader"), values, selection, new String[] { packageName });
	}
	
	/**
	 * Changes only the installed flag, on every version of the package; progress is left as it is.
	 */
	public void setInstalledByPackage(String packageName,boolean installed){
		ContentValues values=new ContentValues();
		values.put("installed", installed?1:0);
		String selection = "PACKAGENAME=?";
		context.getContentResolver().update(buildContentUri(".base.apkdownloader", "apkdownloader"), values, selection, new String[] { packageName });
	}
	
	/**
	 * 仅根据数据库记录判断是否安装
	 * @param packageName
	 * @param versionCode
	 * @return
	 */
	public boolean isInstalled(String packageName,int versionCode){
		// Reads only the stored flag of the first matching row, and returns false when no row
		// matches.
		String selection = " PACKAGENAME = ? and VERSIONCODE = "+versionCode;
		boolean isinstalled=false;
		Cursor cursor=context.getContentResolver().query(buildContentUri(".base.apkdownloader", "apkdownloader"), new String[]{"INSTALLED"}, selection, new String[] { packageName }, null);
		if(cursor.moveToNext()){
			isinstalled=cursor.getInt(0)==1;
		}
		if (cursor != null) {
			if(!cursor.isClosed())cursor.close();
		}
		return isinstalled;
	}
	
	/**
	 * First checks the system through PackageUtils with the passed context and returns true
	 * without a query when the package is present. Otherwise it falls back to the stored flag for
	 * that version, queried through the DAO's own context.
	 */
	public boolean isAppInstalled(Context context,String packageName,int verisonCode){
		boolean installed=PackageUtils.isPackageInstalled(context,packageName);
		if(!installed){
			String selection = " PACKAGENAME = ? and VERSIONCODE = "+verisonCode;
			Cursor cursor=this.context.getContentResolver().query(buildContentUri(".base.apkdownloader", "apkdownloader"), new String[]{"INSTALLED"}, selection, new String[] { packageName }, null);
			if(cursor.moveToNext()){
				installed=cursor.getInt(0)==1;
			}
			if (cursor != null) {
				if(!cursor.isClosed())cursor.close();
			}
		}
		return installed;
	}
	
	/**
	 * 获取全部下载安装信息
	 * @return
	 */
	public synchronized List<ApkDownloader> getAllDownloaders(){
		// Synchronized on the DAO. Returns null, not an empty list, when the table is empty or the
		// query throws.
		Cursor cursor = null;
		List<ApkDownloader> apkDownloaders = null;
		
		String selection = null;
		try {	
			cursor = context.getContentResolver().query(buildContentUri(".base.apkdownloader", "apkdownloader"), null,selection,null,null);
			if (cursor != null && cursor.moveToFirst()) {
				apkDownloaders = new ArrayList<ApkDownloader>();
				do {
					apkDownloaders.add(cursorToDownloader(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return apkDownloaders;
	}
	
	/**
	 * 获得所有下载完成，但还未安装的软件数量
	 * @return
	 */
	public synchronized int countUninstalledCompleted() {
		Cursor cursor = null;
		try {
			// Counts rows with progress 100 that are not installed, leaving out categoryType
			// '007003'. A NULL categoryType fails the <> test in SQL, so those rows are left out
			// too. Exceptions give 0.
			cursor = context.getContentResolver().query(buildContentUri(".base.apkdownloader", "apkdownloader"), null,
								"PROGRESS = 100 and INSTALLED = 0 and categoryType <> '007003' ", null,
								null);
			if (cursor != null) {
				return cursor.getCount();
			} else {
				return 0;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}
	
	/**
	 * 查询needUpdate字段的值
	 * @param packageName
	 * @param versionCode
	 * @return
	 */
	public synchronized int getNeedUpdate(String packageName,int versionCode){
		// Returns the needUpdate value of the first matching row, or 0 when none exists or the
		// query throws.
		int updateVersionCode=0;
		Cursor cursor=null;
		String selection=" PACKAGENAME = ? and VERSIONCODE = "+versionCode;
		try {
			cursor = context.getContentResolver().query(buildContentUri(".base.apkdownloader", "apkdownloader"), new String[]{"needUpdate"},
					selection,
					new String[] { packageName }, null);
			if (cursor != null && cursor.moveToFirst()) {
				updateVersionCode = cursor.getInt(cursor.getColumnIndex("needUpdate"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return updateVersionCode;
	}
	
	/**
	 * 升级成功后更新版本号，并清除需要更新和忽略更新标记
	 * 
	 * @param packageName
	 * @param versionCode
	 */
	public synchronized void markUpgraded(String packageName,int versionCode) {
		String where = "PACKAGENAME=? and VERSIONCODE="+versionCode;
		// Looks the row up by package and version, as the where clause does, so an ignored-only
		// row without a packageKey is found too. The row must exist before this is called.
		ApkDownloader app = getByPackageAndVersion(packageName, versionCode);
		int localVersionCode = app.versionCode;
		if (localVersionCode<=versionCode) {
			// Writes back the version code and clears both flags. The row then leaves
			// getIgnoredDownloads and countNeedUpgrade, and getAllNotIgnored returns it.
			ContentValues values = new ContentValues();
			values.put("versionCode", versionCode);
			values.put("needUpdate", 0);
			values.put("ignoreUpdate", 0);
			context.getContentResolver().update(buildContentUri(".base.apkdownloader", "apkdownloader"), values, where,
					new String[] { packageName });
		}
	}
	
	public String getFilePath(String packageName, int versionCode) {
		// Returns "" when no row matches or the query throws. A matching row with a NULL filePath
		// yields null instead.
		String filePath = "";
		String selection = "packageName=? and versionCode=" + versionCode;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					buildContentUri(".base.apkdownloader", "apkdownloader"), null,
					selection, new String[] { packageName }, null);
			if (cursor != null && cursor.moveToNext()) {
				filePath = cursor.getString(cursor.getColumnIndex("filePath"));
			}
			
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return filePath;
	}
	
	public String getFilePathByPackage(String packageName){
		// Takes the filePath of the first row for the package, whatever its version; the
		// provider's row order decides which row comes first.
		String filePath = "";
		String selection = "packageName=? ";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					buildContentUri(".base.apkdownloader", "apkdownloader"), null,
					selection, new String[] { packageName }, null);
			if (cursor != null && cursor.moveToNext()) {
				filePath = cursor.getString(cursor.getColumnIndex("filePath"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return filePath;
	}

	public int deleteByPackageName(String packageName) {
		// Deletes every version of the package, ignored or not. Returns the deleted count, or 0
		// after a logged SQLiteException.
		String where = "PACKAGENAME=?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = packageName;
		int count = 0;
		try {
			count = context.getContentResolver().delete(buildContentUri(".base.apkdownloader", "apkdownloader"),
					where, selectionArgs);
		} catch (SQLiteException e) {
			Logger.warn("NewDBHelper", "" + ExceptionUtils.format(e));
		}
		return count;
	}
	
	/**
	 * 更新白名单列表
	 * @param whiteList
	 */
	public void savePackageNames(String[] whiteList){
		// A null array changes nothing. Otherwise a delete with an empty selection is first sent
		// to the whitelist URI, and then one row per entry is inserted in array order.
		if(whiteList!=null){
			context.getContentResolver().delete(buildContentUri(".base.whitelist", "whitelist"), "", null);
			for (String item : whiteList) {
				ContentValues values = new ContentValues();
				values.put("packageName", item);
				context.getContentResolver().insert(buildContentUri(".base.whitelist", "whitelist"), values);
			}
		}
	}
	
	/**
	 * 获得白名单列表
	 * @return
	 */
	public String[] getPackageNames(){
		// Returns null, not an empty array, when the whitelist has no rows or the query throws.
		// Otherwise it returns the package names in cursor order.
		Cursor cursor=null;
		ArrayList<String> whiteList=null;
		try {
			cursor = context.getContentResolver().query(buildContentUri(".base.whitelist", "whitelist"), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				whiteList= new ArrayList<String>();
				do {
					whiteList.add(cursor.getString(cursor.getColumnIndex("packageName")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		String[] items = null;
		if (!CollectionUtils.isEmpty(whiteList)) {
			int whiteListSize = whiteList.size();
			items = new String[whiteListSize];
			whiteList.toArray(items);
		}
		return items;
	}


}
