package com.melvelin.guidetodeduce;

import java.io.Serializable;

/**
 * A symptom shown as a hot word or a chosen tag; sent as the "zztz" extra.
 */
public final class DeduceItem implements Serializable
{
	public String name;
	public boolean selected;

	public DeduceItem() {
	}

	/**
	 * selected is unboxed, so a null Boolean throws NullPointerException.
	 */
	public DeduceItem(String name, String pyFirst, Boolean selected) {
		this.name = name;
		this.selected = selected;
	}
}
