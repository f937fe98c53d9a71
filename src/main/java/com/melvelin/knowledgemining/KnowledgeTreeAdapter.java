/*
 * Read-only expandable list over KnowledgeGroup items: group rows show the group name, child rows
 * the SelectableItem name. A child tap goes to RangeClickListener, which uses this adapter's
 * context, items, key and intent fields to open KnowledgeThreeActivity. One TreeViewHolder serves
 * every row, so its fields hold only the views bound last.
 */
package com.melvelin.knowledgemining;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;

public final class KnowledgeTreeAdapter extends BaseExpandableListAdapter {

	Context context;
	List items;
	String action = "com.example.action.chageselect";
	
	TreeViewHolder holder = new TreeViewHolder(this);
	
	/**
	 * Search keyword forwarded as the "key" extra when a child is tapped.
	 */
	String key;
	
	/**
	 * Set by RangeClickListener on each tap, replacing the previous intent.
	 */
	Intent intent;

	public KnowledgeTreeAdapter(final Context context, List items, String key) {
		this.context = context;
		this.items = items;
		this.key = key;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		final KnowledgeGroup group = (KnowledgeGroup) (items.get(groupPosition));
		return group.children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View v, ViewGroup parent) {
		// Recycled rows are reused; new ones are inflated without a parent, so the layout root's
		// own layout parameters are dropped.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_knowledge_child_mode, null);
		}
		
		final SelectableItem item = (SelectableItem) ((KnowledgeGroup) items.get(groupPosition)).children
				.get(childPosition);
		
		holder.layout = (LinearLayout) v.findViewById(R.id.knowChildLayout);
		holder.content = (TextView) v.findViewById(R.id.inner_title);
		holder.content.setText(item.name);
		// A new listener is set on every bind so a recycled row opens the range of the item it now
		// shows.
		holder.layout.setOnClickListener(new RangeClickListener(this, groupPosition, item));
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null children list reports zero children instead of throwing.
		return (((KnowledgeGroup) items.get(groupPosition)).children != null) ? ((KnowledgeGroup) items
				.get(groupPosition)).children.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v,
			ViewGroup parent) {
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_knowledge_parent_mode, null);
		}
		
		holder.title = (TextView) v.findViewById(R.id.inner_title);
		holder.title.setText(((KnowledgeGroup) items.get(groupPosition)).name);
						
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Children report not selectable; taps are handled by the click listener on the child
		// layout instead.
		return false;
	}

}
