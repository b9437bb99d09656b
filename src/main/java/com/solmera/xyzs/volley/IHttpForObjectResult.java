package com.solmera.xyzs.volley;

import com.solmera.xyzs.volley.dto.AbstractRspDto;

/**
 * 回执接口
 */
public interface IHttpForObjectResult<T extends AbstractRspDto> {
    /**
     * Called with the raw response body string, not a parsed DTO.
     */
    public void success(String result);

    public void fail(String error);
}
