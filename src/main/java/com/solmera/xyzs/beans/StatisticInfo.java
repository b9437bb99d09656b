/*
 * Plain bean for one log type's counts; success and failure are stored as strings, so any
 * arithmetic needs parsing, and every field starts as null.
 */
package com.solmera.xyzs.beans;

/**
 * 一种日志类型的发送成功、失败次数
 */
public class StatisticInfo {
    private String logType;
    private String success;
    private String failure;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getFailure() {
        return failure;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }
}
