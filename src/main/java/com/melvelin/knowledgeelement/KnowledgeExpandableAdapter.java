/*
 * Shows knowledge groups as headers, with their elements as tappable child rows that carry a tick
 * image. groups holds KnowledgeGroup objects; each child row reads the element at its group and
 * child index, draws its tick from the checked flag and gets a fresh ChildClickListener, which
 * flips the flag and broadcasts under actionName. Child rows report themselves as not selectable,
 * so taps are handled only by the row layout's own click listener.
 */
package com.melvelin.knowledgeelement;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.util.List;

public final class KnowledgeExpandableAdapter extends BaseExpandableListAdapter
{   	
    /**
     * Action of the broadcast ChildClickListener sends on each toggle; receivers must register for
     * this exact string.
     */
    String actionName = "com.example.action.selectKnowledge_element";
    /**
     * Replaced by ChildClickListener on every click, so it holds the most recent broadcast sent.
     */
    Intent broadcastIntent;
	
	Context context;
	List groups;
	SlidingMenu slidingMenu;
	
	/**
	 * A single holder is shared by every group and child row; each bind re-points its fields at
	 * the row being bound, so afterwards they refer only to the most recently bound row.
	 */
	ElementViewHolder viewHolder=new ElementViewHolder(this);
	
	public KnowledgeExpandableAdapter(Context context,List groups,SlidingMenu slidingMenu){
		this.context = context;
		this.groups = groups;
		this.slidingMenu = slidingMenu;
		
	}		

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return ((KnowledgeGroup)groups.get(groupPosition)).elements.get(childPosition);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so different groups reuse the same ids.
        return childPosition;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
         
        return false;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

    	// A recycled row view is reused as it is; only a null view inflates a new one.
    	if (view == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_element_child, null); 
		}
    	final KnowledgeElement element = ((KnowledgeGroup)groups.get(groupPosition)).elements.get(childPosition);	
        
        viewHolder.childLayout=(LinearLayout)view.findViewById(R.id.knowChildLayout);
        viewHolder.childTitle=(TextView)view.findViewById(R.id.inner_title);
        viewHolder.selectImage=(ImageView)view.findViewById(R.id.selectImg);
        
        if(element.checked){
        	viewHolder.selectImage.setImageResource(R.drawable.xuanzhonghou);
        }
        else {
        	viewHolder.selectImage.setImageResource(R.drawable.ic_bg_empty);
        }
        viewHolder.childTitle.setText(element.name);
        	        
        // A new listener on every bind captures this row's element and indices, so a recycled view
        // acts on the element it currently shows.
        viewHolder.childLayout.setOnClickListener(new ChildClickListener(this,element,groupPosition,childPosition));	        		
        			
	return view;
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
    	// A group whose elements list is null reports zero children instead of throwing.
    	return ((KnowledgeGroup)groups.get(groupPosition)).elements != null ? 
    			((KnowledgeGroup)groups.get(groupPosition)).elements.size() : 0;
    }
 
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        return groups.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

    	if (view == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_element_parent, null); 
		}

       viewHolder.groupTitle=(TextView)view.findViewById(R.id.inner_title);
       viewHolder.groupTitle.setText(((KnowledgeGroup)groups.get(groupPosition)).name);
	       
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
