/*
 * Builds request URLs or parameter maps for the game-center server endpoints and passes each one,
 * with the caller's listener, to HttpUtils for execution. Every request carries two common values,
 * a device identifier held in AnalyticsConstants.DEFAULT_EMPTY and the app's version code held in
 * appVersionCode; initDeviceInfo fills both once, and buildCommonParams fills them lazily from the
 * application context when they are still empty. Most methods append a query string ending in
 * those common parameters, while checkAppUpgrade, getSystemAdvice, getClientApps and
 * uploadInstalledPackages put the same two values into a RequestMap and use the map-taking exec
 * overload.
 */
package com.solmera.gamecenter.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.http.HttpUtils;
import com.android.volley.http.RequestMap;
import com.android.volley.http.listener.BaseHttpListener;
import com.solmera.gamecenter.XYApplication;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.AppUpdateModel;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class GameCenterApi {

    /**
     * Page size sent as page_size by getCategoryGames, getBigAppList, getBigAppsByCategory,
     * getH5List, getStandaloneMenu and getFavorites; the list methods without it leave the size to
     * the server.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Query and map key names for the two common values, shared by buildCommonParams and the
     * RequestMap-based methods so both request styles use the same names.
     */
    private static final String DEVICE_IMEI_KEY = "deviceimei";
    private static final String CLIENT_VERSION_KEY = "clientversion";
    /**
     * Cached versionCode as text, for example 42 becomes "42"; stays null until initDeviceInfo
     * succeeds, and the map-based methods read it directly without triggering initialization.
     */
    private static String appVersionCode;

    /**
     * Each value is filled only while it is still empty, so repeated calls do nothing once both
     * are set; a null context leaves both untouched.
     */
    public static void initDeviceInfo(Context context) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(AnalyticsConstants.DEFAULT_EMPTY)) {
            AnalyticsConstants.DEFAULT_EMPTY = DeviceInfo.getInstance(context).getImei();
        }

        if (TextUtils.isEmpty(appVersionCode)) {
            // If the package lookup throws NameNotFoundException, appVersionCode stays empty and
            // the next buildCommonParams call tries again.
            try {
                appVersionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @return <br />
     * http://localhost/a.php?a=1&b=2 <br/>
     * 返回结果： a=1&b=2
     */
    private static String buildCommonParams() {
        // 初始化一些请求必要的参数
        if ((TextUtils.isEmpty(AnalyticsConstants.DEFAULT_EMPTY) || TextUtils.isEmpty(appVersionCode)) && XYApplication.instance != null && XYApplication.instance.getApplicationContext() != null) {
            // Re-initializes only when a value is missing and the application context can be
            // reached; otherwise the cached values are used as they are.
            initDeviceInfo(XYApplication.instance.getApplicationContext());
        }
        StringBuffer params = new StringBuffer();
        // Result looks like deviceimei=<imei>&clientversion=42, with no leading separator, so each
        // caller adds "?" or "&" itself depending on whether its URL already has a query.
        params.append(DEVICE_IMEI_KEY).append("=").append(AnalyticsConstants.DEFAULT_EMPTY);
        params.append("&").append(CLIENT_VERSION_KEY).append("=").append(appVersionCode);
        return params.toString();
    }

    public static <T> void getHomepage(int page, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/homepage");
        // 默认页码
        page = page <= 0 ? 1 : page;
        url.append("?p=").append(page);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    public static <T> void getNewGameMenu(int page, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/menus/newgame");
        page = page <= 0 ? 1 : page;
        url.append("?p=").append(page);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    public static <T> void getNecessaryMenu(int page, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/menus/necessary");
        page = page <= 0 ? 1 : page;
        url.append("?p=").append(page);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 获取排行榜
     *
     * @param code     排行榜分类标记
     * @param page     页码
     * @param listener callback
     */
    public static <T> void getRankList(String code, int page, BaseHttpListener<T> listener) {
        // The rank code becomes a path segment, not a query value: code "hot" with page 2 gives
        // .../rank/hot?p=2&deviceimei=...&clientversion=....
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/rank/");
        page = page <= 0 ? 1 : page;
        url.append(code);
        url.append("?p=").append(page);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 检查应用更新
     */
    public static <T> void checkAppUpgrade(List<AppUpdateModel> list, BaseHttpListener<T> listener) {
        // An empty list sends nothing and the listener is never called; the list itself must not
        // be null because isEmpty is called on it.
        if (!list.isEmpty()) {
            RequestMap params = new RequestMap();
            StringBuffer packageList = new StringBuffer();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                AppUpdateModel updateBean = list.get(i);
                // Each entry is packageName#!#versionCode#@#versionName and entries are joined by
                // @@, for example two models give com.a#!#3#@#1.0@@com.b#!#7#@#2.1 with no
                // trailing separator.
                packageList.append(updateBean.packageName).append("#!#").append(updateBean.versionCode).append("#@#").append(updateBean.versionName);
                if (i < size - 1) {
                    packageList.append("@@");
                }
            }
            // Logs the joined list before URL encoding, so the log shows the readable form.
            Tracer.getInstance().debug("arr_packagename=" + packageList);
            try {
                // The whole joined string is URL-encoded here as a single value, so its separators
                // reach the request as percent-encoded characters.
                params.put("arr_packagename", URLEncoder.encode(packageList.toString(), "UTF-8"));
                params.put(DEVICE_IMEI_KEY, AnalyticsConstants.DEFAULT_EMPTY);
                params.put(CLIENT_VERSION_KEY, appVersionCode);
                HttpUtils.getInstance().exec("http://api.gamecenter.example/apk/1.7.0/app/upgrade", params, listener);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 搜索联想词
     */
    public static <T> void searchSuggest(String keyWord, BaseHttpListener<T> listener) {
        // The keyword is URL-encoded, so it may contain spaces or non-ASCII text; it must not be
        // null because URLEncoder.encode rejects null.
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/search/suggest?keyword=");
        try {
            url.append(URLEncoder.encode(keyWord, "UTF-8")).append("&").append(buildCommonParams());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    public static <T> void searchKeyword(BaseHttpListener<T> listener) {
        // Always asks for the first page; there is no page parameter.
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/search/keyword?p=1");
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * Sends the caller's data as clientversion instead of the cached appVersionCode, and adds no
     * device identifier.
     */
    public static <T> void getSystemUpgrade(String data, String channel, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/system/upgrade");
        url.append("?channel=").append(channel);
        url.append("&clientversion=").append(data);
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * Writes the two common values into the caller's own map, so the map passed in is changed by
     * this call.
     */
    public static <T> void getSystemAdvice(RequestMap params, BaseHttpListener<T> listener) {
        params.put(DEVICE_IMEI_KEY, AnalyticsConstants.DEFAULT_EMPTY);
        params.put(CLIENT_VERSION_KEY, appVersionCode);
        HttpUtils.getInstance().exec("http://api.gamecenter.example/apk/1.7.0/system/advice", params, listener);
    }

    public static <T> void searchResult(String keyWord, BaseHttpListener<T> listener) {
        // Like searchSuggest but for results, fixed to page 1 with the keyword URL-encoded.
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/search/result?p=1&keyword=");
        try {
            url.append(URLEncoder.encode(keyWord, "UTF-8")).append("&").append(buildCommonParams());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    public static <T> void getAppByPackage(String packageName, BaseHttpListener<T> listener) {
        // The package name is appended without encoding.
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/app?packagename=");
        url.append(packageName).append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 查询游戏礼包
     * @param page 页码
     * @param listener callback
     */
    public static <T> void getAppGiftList(int page, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/gift/appGiftList");
        page = page <= 0 ? 1 : page;
        // Uses page instead of the p key used by getHomepage and the menu methods, with the same
        // clamp to at least 1.
        url.append("?page=").append(page);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    public static <T> void getMyGiftList(BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/gift/myGiftList");
        // No other query values exist, so the common parameters follow "?" directly.
        url.append("?").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 批量查询应用
     */
    public static <T> void getClientApps(List<String> packages, BaseHttpListener<T> listener) {
        // Null or empty input sends nothing.
        if (!CollectionUtils.isEmpty(packages)) {
            RequestMap params = new RequestMap();
            StringBuilder packageList = new StringBuilder();
            for (String packageName : packages) {
                packageList.append(packageName).append(",");
            }
            // Every name is followed by a comma, and cutting at the last comma drops the trailing
            // one: ["a","b"] builds a,b, and sends a,b.
            params.put("packagename", packageList.substring(0, packageList.lastIndexOf(",")));
            params.put(DEVICE_IMEI_KEY, AnalyticsConstants.DEFAULT_EMPTY);
            params.put(CLIENT_VERSION_KEY, appVersionCode);
            HttpUtils.getInstance().exec("http://api.gamecenter.example/apk/1.7.0/system/clientapp", params, listener);
        }
    }

    /**
     * 游戏分类列表
     * @param code 分类id
     */
    public static <T> void getCategoryGames(String code, int page, BaseHttpListener<T> listener) {
        // A null or empty category code sends no request and the listener is never called.
        if (!TextUtils.isEmpty(code)) {
            StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/category/gameInfo");
            url.append("?code=").append(code);
            // 默认页码
            page = page <= 0 ? 1 : page;
            url.append("&page=").append(page);
            // Example with code 5 and page 0:
            // ?code=5&page=1&page_size=20&deviceimei=...&clientversion=....
            url.append("&page_size=").append(PAGE_SIZE);
            url.append("&").append(buildCommonParams());
            HttpUtils.getInstance().exec(url.toString(), listener);
        }
    }

    public static <T> void getCategory(BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/category");
        url.append("?").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    public static <T> void getHotInfo(String code, BaseHttpListener<T> listener) {
        // Same empty-code guard as getCategoryGames; no page parameters are sent.
        if (!TextUtils.isEmpty(code)) {
            StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/category/hotInfo");
            url.append("?code=").append(code);
            url.append("&").append(buildCommonParams());
            HttpUtils.getInstance().exec(url.toString(), listener);
        }
    }

    public static <T> void getGiftCode(String giftId, String appName, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/gift/getGiftCode?gift_id=");
        try {
            // Only the app name is URL-encoded; giftId is appended as given.
            appName = URLEncoder.encode(appName, "UTF-8");
            url.append(giftId).append("&").append("appname=").append(appName);
            url.append("&").append(buildCommonParams());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 查询礼包列表
     */
    public static <T> void getOneAppGiftList(String packagename, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/gift/oneAppGiftList?packagename=");
        url.append(packagename);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 查询礼包基本信息
     */
    public static <T> void getGiftInfo(String giftId, BaseHttpListener<T> listener) {
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/gift/getGiftInfo?gift_id=");
        url.append(giftId);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 新闻资讯列表
     *
     * @param page     页码
     * @param type     类型
     * @param listener callback
     */
    public static <T> void getNews(int page, int type, BaseHttpListener<T> listener) {
        // Page and type are sent as given, without the clamp used by the earlier list methods:
        // page 0 and type 1 give news?page=0&type=1.
        String urlStr = String.format("http://api.gamecenter.example/apk/1.7.0/news?page=%1$d&type=%2$d", page, type);
        StringBuffer url = new StringBuffer(urlStr);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 新闻资讯详情
     *
     * @param listener callback
     */
    public static <T> void getNewsDetail(int newsId, BaseHttpListener<T> listener) {
        // The numeric id is formatted with %d, so no encoding is needed.
        String urlStr = String.format("http://api.gamecenter.example/apk/1.7.0/news/detail?news_id=%1$d", newsId);
        StringBuffer url = new StringBuffer(urlStr);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 新闻资讯点赞
     *
     * @param listener callback
     */
    public static <T> void addNewsGood(int newsId, BaseHttpListener<T> listener) {
        // Same URL shape as getNewsDetail but against the addGood path.
        String urlStr = String.format("http://api.gamecenter.example/apk/1.7.0/news/addGood?news_id=%1$d", newsId);
        StringBuffer url = new StringBuffer(urlStr);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 应用查询接口
     *
     * @param listener callback
     */
    public static <T> void findApps(BaseHttpListener<T> listener) {
        // The format string has no placeholders, so the URL is used unchanged and the common
        // parameters follow "?".
        String urlStr = String.format("http://api.gamecenter.example/apk/1.7.0/app/find");
        StringBuffer url = new StringBuffer(urlStr);
        url.append("?").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }


    /**
     * 增加应用下载数
     *
     * @param packageName 包名
     */
    public static <T> void increaseDownloadNum(String packageName) {
        // Takes no listener and passes null to exec, so the caller gets no result from this call.
        String urlStr = String.format("http://api.gamecenter.example/apk/1.7.0/app/increaseAppDownloadNum?f_packagename=%s", packageName);
        StringBuffer url = new StringBuffer(urlStr);
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), null);
    }

    /**
     * 专题列表
     *
     * @param page     页码
     * @param listener callback
     */
    public static <T> void getSpecialList(int page, BaseHttpListener<T> listener) {
        // Page is sent as given, so values of zero or below reach the server unchanged.
        StringBuffer url = new StringBuffer(String.format("http://api.gamecenter.example/apk/1.7.0/special?page=%d", page));
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 专题详情
     */
    public static <T> void getSpecialInfo(String specialId, BaseHttpListener<T> listener) {
        // The special id is inserted through %s without encoding.
        StringBuffer url = new StringBuffer(String.format("http://api.gamecenter.example/apk/1.7.0/special/info?special_id=%s", specialId));
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 已安装应用包列表
     * @param packages
     * @param listener
     */
    public static <T> void uploadInstalledPackages(List<PackageInfo> packages, BaseHttpListener<T> listener) {
        // An empty list sends nothing; the list must not be null.
        if (!packages.isEmpty()) {
            RequestMap params = new RequestMap();
            StringBuffer packageList = new StringBuffer();
            int size = packages.size();
            // Joins package names with commas and adds no trailing comma, so one package yields
            // just its name.
            for (int i = 0; i < size; i++) {
                packageList.append(packages.get(i).packageName);
                if (i < size - 1) {
                    packageList.append(",");
                }
            }
            params.put("packagename", packageList.toString());
            params.put(DEVICE_IMEI_KEY, AnalyticsConstants.DEFAULT_EMPTY);
            params.put(CLIENT_VERSION_KEY, appVersionCode);
            HttpUtils.getInstance().exec("http://api.gamecenter.example/apk/1.7.0/app/getMyPackagename", params, listener);
        }

    }

    /**
     * 活动列表
     *
     * @param page     页码
     * @param listener callback
     */
    public static <T> void getActivityList(int page, BaseHttpListener<T> listener) {
        // Same shape as getSpecialList: page unclamped, common parameters appended with "&".
        StringBuffer url = new StringBuffer(String.format("http://api.gamecenter.example/apk/1.7.0/activity?page=%d", page));
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 大作列表
     *
     * @param page     页码
     * @param listener callback
     */
    public static <T> void getBigAppList(int page, BaseHttpListener<T> listener) {
        // PAGE_SIZE is an int formatted through %2$s, which produces the same text as %d, for
        // example page_size=20.
        StringBuffer url = new StringBuffer(String.format("http://api.gamecenter.example/apk/1.7.0/bigapp/select?page=%1$d&page_size=%2$s", page, PAGE_SIZE));
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 根据分类Id 与 制作公司，筛选大作
     *
     * @param page      页码
     * @param typeCode  项目类型
     * @param company   制作公司
     * @param listener  callback
     */
    public static <T> void getBigAppsByCategory(
            int page, String typeCode, String company, BaseHttpListener<T> listener) {
        // Type code and company are inserted through %s without encoding, so they go into the
        // query exactly as given.
        StringBuffer url = new StringBuffer(String.format(
                "http://api.gamecenter.example/apk/1.7.0/bigapp?page=%1$d&page_size=%2$s&category_code=%3$s&company=%4$s", page, PAGE_SIZE, typeCode, company));
        url.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 首次进入必要页面
     *
     * @param listener callback
     */
    public static <T> void getNecessaryFirst(BaseHttpListener<T> listener) {
        // No other query values, so the common parameters follow "?".
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/necessary/first");
        url.append("?").append(buildCommonParams());
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * 加速列表
     *
     * @param listener callback
     */
    public static <T> void getGameSpeed(BaseHttpListener<T> listener) {
        // Sends the bare URL without the common parameters and does not trigger buildCommonParams
        // initialization.
        StringBuffer url = new StringBuffer("http://api.gamecenter.example/apk/1.7.0/gamespeed");
        HttpUtils.getInstance().exec(url.toString(), listener);
    }

    /**
     * H5游戏列表
     *
     * @param page     页码
     * @param listener callback
     */
    public static <T> void getH5List(int page, BaseHttpListener<T> listener) {
        // Example with page 2: h5?page=2&page_size=20 followed by the common parameters.
        String url = String.format("http://api.gamecenter.example/apk/1.7.0/h5?page=%1$d&page_size=%2$d", page, PAGE_SIZE);
        StringBuffer urlBuffer = new StringBuffer(url);
        urlBuffer.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(urlBuffer.toString(), listener);
    }

    /**
     * 必要单机数据接口
     *
     * @param page     页码
     * @param code     项目类型
     * @param listener callback
     */
    public static <T> void getStandaloneMenu(int page, String code, BaseHttpListener<T> listener) {
        // The code value is placed after the page size and is not encoded.
        String url = String.format("http://api.gamecenter.example/apk/1.7.0/menus/standalone?page=%1$d&page_size=%2$s&code=%3$s", page, PAGE_SIZE, code);
        StringBuffer urlBuffer = new StringBuffer(url);
        urlBuffer.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(urlBuffer.toString(), listener);
    }

    /**
     * 获取收藏列表
     *
     * @param page     页码
     * @param listener callback
     */
    public static <T> void getFavorites(int page, BaseHttpListener<T> listener) {
        // Same favorites path as addFavorite, told apart here by page and page_size instead of
        // packagename and method.
        String url = String.format("http://api.gamecenter.example/apk/1.7.0/favorites?page=%1$d&page_size=%2$s", page, PAGE_SIZE);
        StringBuffer urlBuffer = new StringBuffer(url);
        urlBuffer.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(urlBuffer.toString(), listener);
    }

    /**
     * 添加或取消收藏
     *
     * @param packageName 应用的包名
     * @param method 操作类型
     */
    public static <T> void addFavorite(String packageName, String method) {
        // The method value is sent as given and decides on the server side whether the favorite is
        // added or removed; no listener is taken and null is passed to exec.
        String url = String.format("http://api.gamecenter.example/apk/1.7.0/favorites?packagename=%1$s&method=%2$s", packageName, method);
        StringBuffer urlBuffer = new StringBuffer(url);
        urlBuffer.append("&").append(buildCommonParams());
        HttpUtils.getInstance().exec(urlBuffer.toString(), null);
    }
}
