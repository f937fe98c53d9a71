/*
 * Serializable search hit; SearchResultAdapter renders its title and content as HTML.
 */
package com.melvelin.knowledgemining;

import java.io.Serializable;

public final class SearchResult implements Serializable {

	/**
	 * 标题
	 */
	public String title;
	/**
	 * URL
	 */
	public String url;
	/**
	 * 摘要
	 */
	public String content;
	/**
	 * 文章编号
	 */
	public String id;
}
