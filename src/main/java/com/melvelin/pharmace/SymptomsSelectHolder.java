/*
 * View holder kept in each row's tag so that getView can skip looking up the label again on reuse.
 */
package com.melvelin.pharmace;

import android.widget.TextView;

public final class SymptomsSelectHolder
{
	final SymptomsSelectAdapter adapter;
	
	
	public SymptomsSelectHolder(SymptomsSelectAdapter adapter)
	{
		this.adapter = adapter;
	}

	public TextView label;

}
