/*
 * Handles a choice in the tool list's long-press dialog. When the chosen entry's text matches the
 * fixed label compared here, the tapped tool is deleted from the local database, the cache is
 * reloaded and the list is rebuilt from it.
 */
package com.melvelin.medicinetools;

import android.content.DialogInterface;

import com.melvelin.adapter.KnowledgeAdapter;
import com.melvelin.gclass.ListEntry;

import java.util.ArrayList;
import java.util.HashMap;

import com.melvelin.gccss_33.R;

final class DeleteToolClickListener implements DialogInterface.OnClickListener
{
	final ToolsMedialByCateActivity activity;
	final int position;
	HashMap params;
	
	DeleteToolClickListener(ToolsMedialByCateActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
		this.params = new HashMap();
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String[] items = this.activity.getResources().getStringArray(R.array.sqllog);
		// which indexes the same sqllog array the dialog was built from, so the compared text is
		// the entry the user picked.
		String value = items[which];
		if (value.equals("\u5220\u9664"))
		{
			String toolname = ((ListEntry)this.activity.resultItems.get(this.position)).getId();
			// An empty id has no stored row to remove, so the list is left as it is.
			if (!toolname.equals(""))
			{
				this.activity.dbHelper.deleteTool(toolname);
				this.activity.loadCachedTools();
				// A copy keeps the adapter's list apart from cachedNames, which loadCachedTools
				// clears and refills.
				this.activity.adapterItems = new ArrayList(this.activity.cachedNames);
				this.activity.resultItems = this.activity.cachedItems;
				KnowledgeAdapter adapter = new KnowledgeAdapter(this.activity, this.activity.adapterItems);
				adapter.notifyDataSetChanged();
				this.activity.listView.setAdapter(adapter);
			}
		}
	}
}
