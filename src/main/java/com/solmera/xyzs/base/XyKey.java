/*
 * Shared constants for the statistics client. They cover endpoint base URLs, identifiers, the
 * parameter-key strings uid, did, custom1 and date, the success and failure markers, numeric
 * request codes each paired with a lowercase name, and Chinese error message texts for server-side
 * and log failures.
 */
package com.solmera.xyzs.base;

public class XyKey {
    public static final String XY_CHANNEL="XY_CHANNEL";//渠道名

    public static final String RID="YOUR_RID";
    public static final String STATURL="http://stat.analytics.example/";
    public static final String GAMEURL="http://stats.games.example/";
    public static final String APPURL="http://counter.app.example:8181/";
    public static final String APPKEY="YOUR_APP_KEY";
    public static final String SUCCESS="success";
    public static final String FAILURE="failure";
    public static final String UID="uid";
    public static final String DID="did";
    public static final String CUSTOM1="custom1";
    public static final String DATE="date";
    /**
     * Each numeric code is paired with the name constant on the line after it. The codes run 1, 3,
     * 4, 5, 7 with gaps, so they cannot be used as contiguous array indexes.
     */
    public static final int HTTPACT=1;
    public static final String HTTPACTNAME="httpact";
    public static final int HTTPERROR=3;
    public static final String HTTPERRORNAME="httperror";
    public static final int HTTPLOGIN=4;
    public static final String HTTPLOGINNAME="httplogin";
    public static final int HTTPPAY=5;
    public static final String HTTPPAYNAME="httppay";
    public static final int HTTPATT=7;
    public static final String HTTPATTNAME="httpatt";
    /**
     * Error texts reported for failures on the receiving server: request content, content
     * retrieval, hash check, config file and log directory.
     */
    public static final String SERVERREQUESTERROR="服务器接收请求内容错误";
    public static final String SERVERCONTENTERROR="服务器内容获取错误";
    public static final String SERVERHASHERROR="服务器哈希校验错误";

    public static final String FILEERROR="服务端配置文件错误";
    public static final String HASHERROR="哈希校验错误";
    public static final String FILECREATEERROR="服务端日志目录不可写";
    public static final String DIRECTORYERROR="服务端日志目录不可写";
    public static final String LOGCONTENTERROR="服务器接收请求内容错误";
}
