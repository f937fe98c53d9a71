package com.melvelin.knowledgeelement;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.melvelin.gccss_33.R;

import java.io.Serializable;

final class ChildClickListener implements OnClickListener
{
	final KnowledgeExpandableAdapter adapter;
	
	final KnowledgeElement element;
	final int groupPosition;
	final int childPosition; 
	
	ChildClickListener(KnowledgeExpandableAdapter adapter_,KnowledgeElement knowEle,int groupPos,int childPos)
	{
		adapter = adapter_;
		element = knowEle;
		groupPosition = groupPos;
		childPosition = childPos;
	}
	
	/**
	 * Flips the element's checked flag and broadcasts the element with its positions.
	 */
	public final void onClick(View view){
		// A new intent per click keeps extras from an earlier click out of this one.
		adapter.broadcastIntent  = new Intent(adapter.actionName);
		
		if(element.checked){
		    	((KnowledgeElement)((KnowledgeGroup)adapter.groups.get(groupPosition)).elements.get(childPosition)).checked=false;
		    	// The clicked row's own image; the shared holder points at the row bound last.
		    	((ImageView)view.findViewById(R.id.selectImg)).setImageResource(R.drawable.ic_bg_empty);
		 }	       
		else {
	    		((KnowledgeElement)((KnowledgeGroup)adapter.groups.get(groupPosition)).elements.get(childPosition)).checked=true;
	    		((ImageView)view.findViewById(R.id.selectImg)).setImageResource(R.drawable.xuanzhonghou);
		 }	               
	       adapter.broadcastIntent.putExtra("parent", groupPosition);
	       adapter.broadcastIntent.putExtra("child",  childPosition);
  	       // The element is sent as a Serializable extra, so KnowledgeElement must stay
  	       // Serializable.
  	       adapter.broadcastIntent.putExtra("msg", (Serializable)((KnowledgeGroup)adapter.groups.get(groupPosition)).elements.get(childPosition));
  	       adapter.context.sendBroadcast(adapter.broadcastIntent);   		
	}
}
