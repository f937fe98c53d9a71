/*
 * Handles the choice made in a record's options dialog. When the chosen entry is the delete item,
 * it removes the record named itemName from one of three local SQLCipher tables and reloads the
 * matching list.
 */
package com.melvelin.medicalapp;

import android.content.DialogInterface;

import java.util.HashMap;

import com.melvelin.gccss_33.R;
import net.sqlcipher.database.SQLiteDatabase;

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
		// The dialog's item index picks the label from the R.array.sqllog array, so the dialog's
		// items must come from that same array in the same order.
		String[] titles=activity.getResources().getStringArray(R.array.sqllog);
        if (titles[click].equals("删除")){
        	// typeId "111", "3" and "2" each map to their own table and reload method; any other
        	// value deletes nothing.
        	if (activity.typeid.equals("111")){
        		SQLiteDatabase database = activity.db;
        		// Every row whose name column equals itemName is removed, so records sharing a
        		// name are deleted together.
        		database.delete("deducetable","deducesymname=?",new String[]{itemName});
        		activity.loadDeduceList();
    		}else if(activity.typeid.equals("3")){
    			SQLiteDatabase database = activity.db;
    			database.delete("history_table","historyname=?",new String[]{itemName});
        		activity.loadHistoryList();
    		}else if(activity.typeid.equals("2")){
    			SQLiteDatabase database = activity.db;
    			database.delete("apptooltable","apptoolname=?",new String[]{itemName});
        		activity.loadToolList();
    		}
        }
        
	}

}
