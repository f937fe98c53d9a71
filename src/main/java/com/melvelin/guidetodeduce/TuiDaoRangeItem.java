/*
 * Serializable entry in a selectable range, with a display name, a key and a boxed selected flag
 * that the range adapter reads.
 */
package com.melvelin.guidetodeduce;

import java.io.Serializable;

public final class TuiDaoRangeItem implements Serializable
{
	public String key;
	public String name;
	public Boolean selected;
	
	public TuiDaoRangeItem(String name,String key,Boolean selected) {
		super();
		this.name = name;
		this.key = key;
		this.selected=selected;
	}
}
