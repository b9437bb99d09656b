/*
 * Plain bean on AbstractReqDto holding a uid and a custom1 string; both stay null until their
 * setters run, and getters return the last stored value.
 */
package com.solmera.xyzs.volley.dto.req;

import com.solmera.xyzs.volley.dto.AbstractReqDto;

/**
 * 游戏Att事件请求；uid与custom1参与签名(VolleyForObject)
 */
public class GameAttRequestDto extends AbstractReqDto {
    private String uid;
    private String custom1;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }
}
