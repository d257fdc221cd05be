/*
 * Shared reply body with a numeric returnCode and message and errorCode strings.
 */
package com.ralrovan.qianfeng.network;

import java.io.Serializable;

public class ResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	public int returnCode;

	public String message; // 错误的报文

	public String errorCode;
}
