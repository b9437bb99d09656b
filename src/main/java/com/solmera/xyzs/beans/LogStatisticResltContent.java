/*
 * Bean pairing one date with its per-type statistics list; the list can be set but not read back.
 */
package com.solmera.xyzs.beans;

import java.util.List;

/**
 * 日志统计内容：日期与各日志类型的发送次数
 */
public class LogStatisticResltContent {
    private String date;
    private List<StatisticInfo> info;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfo(List<StatisticInfo> info) {
        this.info = info;
    }
}
