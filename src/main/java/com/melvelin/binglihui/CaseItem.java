/*
 * Holds one case entry: a name plus the pageTitle and flag that search results fill in.
 */
package com.melvelin.binglihui;

public final class CaseItem {

	String name;
	String pageTitle;
	String flag;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
