package com.solmera.xyzs.volley.dto.resp;

import com.solmera.xyzs.volley.dto.AbstractRspDto;

import java.lang.reflect.Type;

public class EventResponse extends AbstractRspDto {
    @Override
    public Type getListType() {
        // Returns null, so this response declares no list type.
        return null;
    }
}
