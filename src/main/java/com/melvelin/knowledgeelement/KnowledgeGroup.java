/*
 * A named group of knowledge elements, Serializable together with its elements.
 */
package com.melvelin.knowledgeelement;

import java.io.Serializable;
import java.util.List;

//知识要素数据类
public final class KnowledgeGroup implements Serializable {
	public String name;
	List<KnowledgeElement> elements;
}
