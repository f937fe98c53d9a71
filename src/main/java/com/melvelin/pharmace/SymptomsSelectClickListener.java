/*
 * Label click handler that broadcasts actionName carrying the bound DeduceItem under "zztz" and
 * status false. These are the extras that SymptomsReceiver reads for its remove action.
 */
package com.melvelin.pharmace;

import android.content.Intent;
import android.view.View;

import com.melvelin.guidetodeduce.DeduceItem;

final class SymptomsSelectClickListener implements android.view.View.OnClickListener 
{
	final SymptomsSelectAdapter adapter;
	final DeduceItem item;
	
	
	SymptomsSelectClickListener(SymptomsSelectAdapter adapter, DeduceItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	

	public final void onClick(View v) 
	{
		Intent intent = new Intent();
		intent.setAction(adapter.actionName);
		intent.putExtra("zztz", item);
		intent.putExtra("status", false);
		adapter.context.sendBroadcast(intent);
	}

}
