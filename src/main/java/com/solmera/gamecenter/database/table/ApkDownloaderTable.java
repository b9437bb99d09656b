/*
 * Defines the apkDownloader table: its column-name constants, the CREATE TABLE statement that
 * DownloadDatabase runs when it creates a fresh database, and a projection array. The statement
 * adds an autoincrement _ID key beside a separate text id column, so every row carries both.
 * Columns that onUpgrade adds to older files are also listed in the statement, so a new install
 * gets them directly.
 */
package com.solmera.gamecenter.database.table;

import android.provider.BaseColumns;

public class ApkDownloaderTable implements BaseColumns {

	public static final String TABLE_NAME = "apkDownloader";
	/**
	 * CONTENT_PATH is a compile-time constant, so this forward reference is inlined and the value
	 * is .base.apkdownloader.
	 */
	public static final String BASE_PATH = "."+"base." + ApkDownloaderTable.CONTENT_PATH;
	public static final String CONTENT_PATH = "apkdownloader";

	/**
	 * A text id stored alongside the integer _ID primary key; the statement puts no unique
	 * constraint on it.
	 */
	public static final String COLUMN_ID = "id";

	/**
	 * The last onUpgrade step adds this column to existing databases as text; the CREATE statement
	 * below also declares it as text.
	 */
	public static final String PACKAGE_KEY = "packageKey";

	public static final String APK_NAME = "apkName"; // text
	public static final String ICON_URL = "iconUrl"; // text
	public static final String TOTAL_SIZE = "totalSize";
	public static final String PACKAGE_NAME = "packageName"; // text
	public static final String PACKAGE_URL = "packageUrl"; // text
	public static final String RES_TYPE = "resType"; // text
	public static final String VERSION_CODE = "versionCode"; // integer
	public static final String VERSION_NAME = "versionName";
	public static final String UPDATE_VERSION_CODE = "updateVerisonCode"; // integer
	public static final String UPDATE_VERSION_NAME = "updateVerisonName";// text
	public static final String UPDATE_SIZE = "updateSize";// text
	public static final String NEW_FEATURES = "newFeatures";// text
	public static final String UPDATE_ICON_URL = "updateIconUrl";// text
	public static final String UPDATE_APK_NAME = "updateApkName";// text
	public static final String UPDATE_PACKAGE_URL = "updatePackageUrl";// text
	public static final String UPDATE_ID = "updateId";// text
	public static final String PROGRESS = "progress"; // integer
	public static final String FILE_PATH = "filePath";// text
	public static final String CATEGORY_TYPE = "categoryType";// text
	public static final String INSTALLED = "installed";// integer
	public static final String NEED_UPDATE = "needUpdate";// integer
	public static final String IGNORE_UPDATE = "ignoreUpdate";// integer
	public static final String START_DOWNLOAD_TIME = "startDownloadTime";
	public static final String DOWNLOADED_SIZE = "downloadedSize";
	/**
	 * Declared with type long, a name SQLite does not recognise as integer, text or real, so the
	 * column gets NUMERIC affinity.
	 */
	public static final String CURRENT_SIZE = "currentSize"; // long
	public static final String IGNORE_UPDATE_TIME = "ignoreUpdateTime";// text
	public static final String THREAD_COUNT = "threadCount";
	public static final String APP_TYPE = "appType";
	public static final String FROM_MODULE = "fromModule";
	public static final String DOWNLOAD_STATUS = "downloadStatus";

	public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * A StringBuilder filled once in the static block and read through toString(). Any later
	 * append to it would change the SQL that every following caller runs.
	 */
	public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();
	static {
		CREATE_TABLE_SQL.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
						.append("(_ID integer primary key autoincrement, ")
						.append(COLUMN_ID).append(" text,") 
						
						.append(PACKAGE_KEY).append(" text,") 
						
						.append(APK_NAME).append(" text,") 
						
						.append(ICON_URL).append(" text,") 
						
						.append(TOTAL_SIZE).append(" text,") 
						
						.append(PACKAGE_NAME).append(" text,") 
						
						.append(PACKAGE_URL).append(" text,") 
						
						.append(VERSION_CODE).append(" integer,") 
						
						.append(VERSION_NAME).append(" text,") 
						
						.append(UPDATE_ID).append(" text,") 
						
						.append(UPDATE_VERSION_CODE).append(" integer,") 
						
						.append(UPDATE_VERSION_NAME).append(" text,") 
						
						.append(UPDATE_SIZE).append(" text,") 
						
						.append(NEW_FEATURES).append(" text,") 
						
						.append(UPDATE_ICON_URL).append(" text,") 
						
						.append(UPDATE_APK_NAME).append(" text,") 
						
						.append(UPDATE_PACKAGE_URL).append(" text,") 
						
						.append(RES_TYPE).append(" text,") 
						
						.append(FILE_PATH).append(" text,") 
						
						.append(PROGRESS).append(" integer,") 
						
						.append(CATEGORY_TYPE).append(" text,") 
						
						.append(INSTALLED).append(" integer,") 
						
						.append(NEED_UPDATE).append(" integer,") 
						
						.append(IGNORE_UPDATE).append(" integer,")
						
						.append(START_DOWNLOAD_TIME).append(" text,")
						
						.append(DOWNLOADED_SIZE).append(" text,")
						
						.append(CURRENT_SIZE).append(" long,")
						
						.append(THREAD_COUNT).append(" integer,")
						
						.append(APP_TYPE).append(" integer,")
						
						.append(FROM_MODULE).append(" text,")
						
						.append(DOWNLOAD_STATUS).append(" integer,")
						
						.append(IGNORE_UPDATE_TIME).append(" text );"); // text
	}

	/**
	 * A projection of 31 names starting with _ID. It does not include packageKey or
	 * downloadStatus, so a query projected through it returns neither column.
	 */
	public static final String[] COLUMNS = { "_ID", COLUMN_ID, APK_NAME,
			ICON_URL, TOTAL_SIZE, PACKAGE_NAME, PACKAGE_URL, RES_TYPE,
			PROGRESS, VERSION_CODE, UPDATE_ID, UPDATE_VERSION_CODE,
			UPDATE_VERSION_NAME, UPDATE_SIZE, NEW_FEATURES, UPDATE_ICON_URL,
			UPDATE_APK_NAME, UPDATE_PACKAGE_URL, VERSION_NAME,
			FILE_PATH, CATEGORY_TYPE, INSTALLED, NEED_UPDATE, IGNORE_UPDATE,
			START_DOWNLOAD_TIME,
			DOWNLOADED_SIZE, CURRENT_SIZE, IGNORE_UPDATE_TIME,
			THREAD_COUNT, APP_TYPE, FROM_MODULE };

}
