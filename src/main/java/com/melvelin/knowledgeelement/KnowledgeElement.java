/*
 * One selectable knowledge element with a name, an id and a checked flag; it is Serializable so it
 * can be sent as an intent extra.
 */
package com.melvelin.knowledgeelement;

import java.io.Serializable;

//知识要素元素数据类 
public final class KnowledgeElement implements Serializable {
	public String name;
	public String eid;
	public Boolean checked;
}
