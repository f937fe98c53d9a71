/*
 * A named, serializable group whose children list the tree adapters read as SelectableItem
 * entries; it travels inside broadcasts and intents.
 */
package com.melvelin.knowledgemining;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public final class KnowledgeGroup implements Serializable {
	public Boolean expanded;
	public String name;
	public List children;

	KnowledgeGroup(String _name, List _children, Boolean _expanded) {
		name = _name;
		children = _children;
		expanded = _expanded;
	}
}
