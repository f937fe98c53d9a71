package com.melvelin.medicalapp;

import android.content.DialogInterface;

import java.util.HashMap;

import net.sqlcipher.R;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Dialog handler that deletes one history record by name, choosing the table from the activity's
 * typeId.
 */
final class DeleteRecordListener implements DialogInterface.OnClickListener {
	
	final ActiveActivity activity;
	final String itemName;
	HashMap params;

	DeleteRecordListener(ActiveActivity active, String name) {
		activity = active;
		itemName = name;
		params = new HashMap();
	}

	public final void onClick(DialogInterface dialog, int click) {
		// The chosen item index is matched against the resource string array, so the array order
		// must match the dialog items.
		String[] titles=activity.getResources().getStringArray(R.id.sqllog);
        if (titles[click].equals("删除")){
        	// typeId "3", "1" and "2" each map to their own table and reload method; any other
        	// value deletes nothing.
        	if (activity.typeId.equals("3")){
        		SQLiteDatabase database = activity.database;
        		database.delete("deducetable","deducesymname=?",new String[]{itemName});
        		activity.loadDeduceHistory();
    		}else if(activity.typeId.equals("1")){
    			SQLiteDatabase database = activity.database;
    			database.delete("history_table","historyname=?",new String[]{itemName});
        		activity.loadHistory();
    		}else if(activity.typeId.equals("2")){
    			SQLiteDatabase database = activity.database;
    			database.delete("apptooltable","apptoolname=?",new String[]{itemName});
        		activity.loadToolHistory();
    		}
        }
        
	}

}
