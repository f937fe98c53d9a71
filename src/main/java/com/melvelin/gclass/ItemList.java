/*
 * Holds a named list: a name string and a raw List of items, each set and read back through plain
 * accessors.
 */
package com.melvelin.gclass;

import java.util.List;

public final class ItemList  {
	  private String name;
	  private List items;

	  public final String getName()
	  {
	    return this.name;
	  }

	  public final void setName(String name) {
	    this.name = name;
	  }

	  public final void setItems(List items) {
	    this.items = items;
	  }

	  public final List getItems() {
	    return this.items;
	  }
}
