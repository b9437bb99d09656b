/*
 * Result callback: success receives the raw response body, fail receives an error message.
 */
package com.solmera.xyzs.http;

import com.solmera.xyzs.http.dto.AbstractRspDto;

public interface IHttpForObjectResult<T extends AbstractRspDto>{
	void success(String res);
	void fail(String msg);
}
