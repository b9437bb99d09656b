/*
 * Bean of seven string fields layered on AbstractReqDto, each with a matching getter and setter;
 * nothing is validated or defaulted, so any field never set reads back as null and the caller
 * decides what every value holds.
 */
package com.solmera.xyzs.volley.dto.req;

import com.solmera.xyzs.volley.dto.AbstractReqDto;

/**
 * 事件请求：每个有get方法的字段都作为参数发送
 */
public class XyClickEventRequest extends AbstractReqDto {
    private String params;
    private String custom1;
    /**
     * The underscored names carry into the accessors (getMain_type, setSub_type), so field, getter
     * and setter names match one for one; keep them aligned when renaming.
     */
    private String main_type;
    private String sub_type;
    private String channel;
    private String uid;
    private String logtype;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getMain_type() {
        return main_type;
    }

    public void setMain_type(String main_type) {
        this.main_type = main_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }
}
