/*
 * Lazily creates one PrefsHelper per preference file and caches it in a static field, so all
 * callers share a single helper for each file. Each helper is built from the Context passed on the
 * first call and reused afterwards. AppDownloadManager keys progress and byte counts by package
 * name plus version code, and reads settings such as settingTaskNum and multi_thread_flag from the
 * default store.
 */
package com.solmera.gamecenter.download;

import android.content.Context;

import com.solmera.gamecenter.prefs.PrefsHelper;

public class PreferenceStoreProvider {
    /**
     * restoreDownloads reads the share store for int progress only on first start and copies it
     * into the new store, which holds float progress and the per-thread entries.
     */
    public static final String SHARE_STORE_FILE = "share_store_file";
    public static final String SHARE_STORE_FILE_NEW = "share_store_file_new";
    public static final String DOWNLOADED_STORE_FILE = "downloaded_store_file";
    public static final String DEFAULT_PREFERENCES = "default_preferences";

    public static final String GAME_IGNORE_UPDATE_LIST_FILE = "game_ignore_update_list_name";

    public static final String UPDATE_NUM_FILE = "get_update_num";
    public static PrefsHelper updateNumStore = null;
    public static PrefsHelper shareStoreNew = null;
    public static PrefsHelper shareStore = null;
    public static PrefsHelper defaultStore = null;
    public static PrefsHelper downloadedStore = null;

    public static PrefsHelper getUpdateNumStore(Context c) {
        if (updateNumStore == null) {
            updateNumStore = new PrefsHelper(c, UPDATE_NUM_FILE);
        }
        return updateNumStore;
    }

    public static PrefsHelper getShareStoreNew(Context c) {
        if (shareStoreNew == null) {
            shareStoreNew = new PrefsHelper(c, SHARE_STORE_FILE_NEW);
        }
        return shareStoreNew;
    }

    public static PrefsHelper getShareStore(Context c) {
        if (shareStore == null) {
            shareStore = new PrefsHelper(c, SHARE_STORE_FILE);
        }
        return shareStore;
    }

    public static PrefsHelper getDownloadedStore(Context c) {
        if (downloadedStore == null) {
            downloadedStore = new PrefsHelper(c, DOWNLOADED_STORE_FILE);
        }
        return downloadedStore;
    }

    public static PrefsHelper getDefaultStore(Context c) {
        if (defaultStore == null) {
            defaultStore = new PrefsHelper(c, DEFAULT_PREFERENCES);
        }
        return defaultStore;
    }
}
