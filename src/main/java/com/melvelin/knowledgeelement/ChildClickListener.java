/*
 * Toggles the checked state of one knowledge element when its row is tapped, swaps that row's tick
 * image to match, and broadcasts the change. Each click builds a new intent with the adapter's
 * action name and stores it on the adapter; it carries the group index, the child index and the
 * element itself, which is Serializable so it can travel as an extra.
 */
package com.melvelin.knowledgeelement;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.melvelin.gccss_33.R;

final class ChildClickListener implements OnClickListener
{
	final KnowledgeExpandableAdapter adapter;
	
	final KnowledgeElement element;
	final int groupPosition;
	final int childPosition; 
	
	ChildClickListener(KnowledgeExpandableAdapter adapter_,KnowledgeElement element,int groupPos,int childPos)
	{
		adapter = adapter_;
		this.element = element;
		groupPosition = groupPos;
		childPosition = childPos;
	}
	
	public final void onClick(View view){
		adapter.broadcastIntent  = new Intent(adapter.actionName);
		
		// element is the object found at that group and child index when the row was bound, so
		// flipping the flag through the groups list changes the same object that is tested here.
		if(element.checked){
		    	((KnowledgeGroup)adapter.groups.get(groupPosition)).elements.get(childPosition).checked=false;
		    	// The clicked row's own image; the shared holder points at the row bound last.
		    	((ImageView)view.findViewById(R.id.selectImg)).setImageResource(R.drawable.ic_bg_empty);
		 }	       
		else {
	    		((KnowledgeGroup)adapter.groups.get(groupPosition)).elements.get(childPosition).checked=true;
	    		((ImageView)view.findViewById(R.id.selectImg)).setImageResource(R.drawable.xuanzhonghou);
		 }	               
	       adapter.broadcastIntent.putExtra("parent", groupPosition);
	       adapter.broadcastIntent.putExtra("child",  childPosition);
  	       // The extra is read after the toggle, so receivers see the new checked value.
  	       adapter.broadcastIntent.putExtra("msg", ((KnowledgeGroup)adapter.groups.get(groupPosition)).elements.get(childPosition));
  	       adapter.context.sendBroadcast(adapter.broadcastIntent);   		
	}
}
