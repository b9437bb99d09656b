/*
 * Plain bean on AbstractReqDto carrying a rid and a v string; neither is checked or defaulted, so
 * an unset field reads back as null.
 */
package com.solmera.xyzs.volley.dto.req;

import com.solmera.xyzs.volley.dto.AbstractReqDto;

/**
 * 每日日志统计请求：rid与统计内容v
 */
public class LogStatisticsRequest extends AbstractReqDto {
    private String rid;
    private String v;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
