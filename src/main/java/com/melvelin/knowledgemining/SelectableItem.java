/*
 * Serializable child entry: a name plus a Boolean selected flag that SelectClickListener flips.
 */
package com.melvelin.knowledgemining;

import java.io.Serializable;

public final class SelectableItem implements Serializable {
	public String name;
	public Boolean selected;
	
	public SelectableItem(String _name, Boolean _isSelected) {
		name = _name;
		selected = _isSelected;
	}
}
