/*
 * Opens the page behind a tapped row of the collection list. It reads the row's "type", "title"
 * and "tool_address" from activity.collectionItems at the tapped position, then starts
 * KnowLedgeEleMainActivity for type "1" or ToolDetailActivity for type "2".
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.gclass.ListEntry;
import com.melvelin.medicinetools.ToolDetailActivity;

import java.util.Map;

final class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActiveAndCollectionActivity activity;

	CollectionItemClickListener(ActiveAndCollectionActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored while the activity is in edit mode, so selecting rows to edit never
		// navigates away.
		if (!activity.editMode) {
            @SuppressWarnings({ "rawtypes", "unchecked" })
			String type = (String)((Map)activity.collectionItems.get(position)).get("type");
            @SuppressWarnings({ "rawtypes", "unchecked" })
			String id2 = (String)((Map)activity.collectionItems.get(position)).get("title");
            @SuppressWarnings("rawtypes")
			String tooladdress = (String)((Map)activity.collectionItems.get(position)).get("tool_address");
            // Any type other than "1" or "2" starts nothing, and type "1" uses only the title.
            if(type.equals("1")) {
            	Intent knowledgeIntent = new Intent(activity, 
        				com.melvelin.knowledgeelement.KnowLedgeEleMainActivity.class);
    			knowledgeIntent.putExtra("knowledgepage", id2);
    			activity.startActivity(knowledgeIntent);
            }else if(type.equals("2")){
            	// The title becomes the entry's id and the tool address its label, passed as one
            	// serializable ListEntry under "tooldetail".
            	ListEntry entry = new ListEntry();
				entry.setId(id2);
				entry.setLabel(tooladdress);
				Bundle bundle = new Bundle();
				bundle.putSerializable("tooldetail", entry);
				Intent it = new Intent();
				it.setClass(activity,ToolDetailActivity.class);
				it.putExtras(bundle);
				activity.startActivity(it);
            }
        }
	}
}
