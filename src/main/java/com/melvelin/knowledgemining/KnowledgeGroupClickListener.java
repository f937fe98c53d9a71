/*
 * Group-click handler for an expandable list that always returns true, which consumes each group
 * click so the list never expands or collapses a group on its own.
 */
package com.melvelin.knowledgemining;

import android.view.View;
import android.widget.ExpandableListView;

final class KnowledgeGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final KnowledgeRightFragment fragment;
	
	KnowledgeGroupClickListener(final KnowledgeRightFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onGroupClick(final ExpandableListView parent, 
			final View v, final int groupPosition, final long id) {
		return true;
	}

}
