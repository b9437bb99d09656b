package com.solmera.xyzs.volley.dto;

import java.lang.reflect.Type;

public abstract class AbstractRspDto {
    /**
     * Each response subclass supplies a reflective Type, which may be null.
     */
    public abstract Type getListType();
}
