/*
 * Checked exception whose only content is the detail message.
 */
package com.ralrovan.qianfeng.common.baserx;

public class ServerException extends Exception {

	public ServerException(String detailMessage) {
		super(detailMessage);
	}
}
