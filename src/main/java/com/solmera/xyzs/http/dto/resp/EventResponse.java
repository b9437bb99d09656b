/*
 * Response DTO with no fields whose getListType returns null, so it names no list element type.
 */
package com.solmera.xyzs.http.dto.resp;

import com.solmera.xyzs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

public class EventResponse extends AbstractRspDto {

    @Override
    public Type getListType() {
        return null;
    }
}
