/*
 * Serializable search result holding a chapter, HTML content and a page name. The result adapter
 * shows the name and the content.
 */
package com.melvelin.guidetodeduce;

import java.io.Serializable;

public final class TuiDaoResultItem implements Serializable
{
	public String chapter;
	public String htmlContent;
	public String pageName;
	
	public TuiDaoResultItem(String chapter, String htmlContent, String pageName) {
		super();
		this.chapter = chapter;
		this.htmlContent = htmlContent;
		this.pageName = pageName;
	}
}
