package com.solmera.gamecenter.config;

/**
 * Intent extra keys and process-wide flags shared by the screens and receivers.
 */
public class AnalyticsConstants {

    /** the device IMEI sent with every request; empty until GameCenterApi reads it */
    public static String DEFAULT_EMPTY = "";

    /** true while MainActivity is alive */
    public static boolean FLAG_ENABLED = false;

    /** id of the next push notification; counted up per notification */
    public static int START_ID = 10000;

    public static final String GAME_GIFT_EXTRA = "game_gift";

    public static final String GIFT_ID_EXTRA = "gift_id";

    public static final String NEWS_ID_EXTRA = "news_id";

    public static final String PACKAGE_NAME_EXTRA = "packagename";

    public static final String TAB_TAG_EXTRA = "tab_tag";
}
