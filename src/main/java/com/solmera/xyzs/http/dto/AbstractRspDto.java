package com.solmera.xyzs.http.dto;

import java.lang.reflect.Type;

/**
 * REST Response Entity Base Class.
 */
abstract public class AbstractRspDto {
    /**
     * Subclasses return a Type; EventResponse, the one shown, returns null.
     */
    abstract public Type getListType();
}
