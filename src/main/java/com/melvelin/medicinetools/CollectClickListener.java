/*
 * Toggles whether the tool on the detail screen is collected: a tap adds it when it is not yet
 * collected and removes it otherwise.
 */
package com.melvelin.medicinetools;

import android.view.View;

final class CollectClickListener implements View.OnClickListener
{
	final ToolDetailActivity activity;
	
	CollectClickListener(ToolDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Stops any running menu fade before the collection changes.
		this.activity.menuLayout.clearAnimation();
		if (!this.activity.collected)
		{
			ToolDetailActivity.addCollection(this.activity);
			return;
		}
		ToolDetailActivity.removeCollection(this.activity);
	}
}
