/*
 * Serializable holder of a name string and a value string.
 */
package com.melvelin.knowledgemining;

import java.io.Serializable;

public final class NamedValue implements Serializable {

	/**
	 * 标题
	 */
	public String name;
	/**
	 * 内容 链接
	 */
	public String value;
	
}
