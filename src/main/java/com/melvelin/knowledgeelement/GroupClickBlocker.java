/*
 * Consumes every group header click so the groups cannot be collapsed.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener
{
	final StructureLoadTask task;
	
	GroupClickBlocker(StructureLoadTask task_)
	{
		task = task_;
	}
	
	public final boolean onGroupClick(ExpandableListView listview, View v, int groupPosition, long id)
	{
		// Returning true marks the click handled, so the list skips its default expand or
		// collapse.
		return true;
	}
}
