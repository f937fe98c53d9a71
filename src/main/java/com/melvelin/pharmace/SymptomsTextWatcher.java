/*
 * Switches the search button's label as the search text changes. Any change sets it to "添加" (add),
 * and when the text ends up empty, afterTextChanged sets it back to "推导" (deduce).
 */
package com.melvelin.pharmace;

import android.text.Editable;
import android.text.TextWatcher;

final class SymptomsTextWatcher implements TextWatcher
{
	final SymptomsOfSelf activity;
	
	
	SymptomsTextWatcher(SymptomsOfSelf activity)
	{
		this.activity = activity;
	}

	
	public final void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		activity.searchBtnView.setText("添加");
	}


	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}


	public final void afterTextChanged(Editable s)
	{
		String str = s.toString();
		
		// onTextChanged runs before this method, so clearing the text briefly sets "添加" before it
		// is reset here.
		if (str.equals(""))
		{
			activity.searchBtnView.setText("推导");
		}
	}
}
