/*
 * Holds a result's code, data and message strings, each set through setters; only code and data
 * can be read back.
 */
package com.melvelin.gclass;

public final class ResultInfo {
	String code;
	String data;
	String message;

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getData() {
		return this.data;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setData(String data) {
		this.data = data;
	}
}
