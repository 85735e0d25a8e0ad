/*
 * Wraps a response as an ErrorStatus header plus an untyped data payload; setData returns this so
 * calls can chain.
 */
package com.elrero.http.message;

public class Message {

	/**
	 * 响应结果头信息
	 */
	private ErrorStatus header;

	public ErrorStatus getHeader() {
		return header;
	}

	public void setHeader(ErrorStatus header) {
		this.header = header;
	}

	/**
	 * 响应实体消息
	 */
	private Object data;

	public Message setData(Object obj) {
		this.data = obj;
		return this;
	}

	public Object getData() {
		return this.data;
	}

}
