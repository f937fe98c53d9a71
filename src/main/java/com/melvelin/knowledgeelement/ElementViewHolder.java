/*
 * Holds view references for knowledge group and element rows; KnowledgeExpandableAdapter keeps one
 * instance and re-points its fields at each row it binds.
 */
package com.melvelin.knowledgeelement;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//知识要素组或项的布局实例集合类
public final class ElementViewHolder{
    public LinearLayout childLayout;	
    public TextView childTitle;
    public TextView groupTitle;	
    public ImageView selectImage;
    
    final KnowledgeExpandableAdapter adapter;
    
    public ElementViewHolder(KnowledgeExpandableAdapter adapter_)
    {
    	adapter = adapter_;
    }
}
