/*
 * Broadcast receiver that updates SymptomsOfSelf for two actions. A range pick stores the selected
 * category and reloads the hot words. A remove broadcast updates the checked state of the symptom
 * it names.
 */
package com.melvelin.pharmace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelin.guidetodeduce.DeduceItem;
import com.melvelin.guidetodeduce.TuiDaoRangeItem;

final class SymptomsReceiver extends BroadcastReceiver
{
	final SymptomsOfSelf symptoms;
	
	
	SymptomsReceiver(SymptomsOfSelf symptoms)
	{
		super();
		this.symptoms = symptoms;
	}
	
	
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		
		if (action.equals(symptoms.rangeAction))
		{
			symptoms.category = (TuiDaoRangeItem) intent.getSerializableExtra("select");
			
			// A category without a key is still stored but triggers no reload. The search box is
			// cleared after loadHotWords is called.
			if (symptoms.category != null && symptoms.category.key != null)
			{
				symptoms.loadHotWords();
				symptoms.searchEdit.setText("");
			}
		}
		else if (action.equals(symptoms.removeAction))
		{
			symptoms.selectedItem = (DeduceItem) intent.getSerializableExtra("zztz");
			// status defaults to false when it is absent, and SymptomsSelectClickListener always
			// sends false.
			boolean isDelete = intent.getBooleanExtra("status", false);

			symptoms.setItemChecked(isDelete);
		}
	}
}
