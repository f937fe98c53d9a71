/*
 * Expandable list adapter over KnowledgeGroup items whose child rows show a name and a checked or
 * unchecked image from each SelectableItem's flag. Each child row gets a SelectClickListener that
 * toggles the flag and broadcasts the list using this adapter's action, context and intent fields.
 * Group rows show the name with a fixed empty-select image. One SelectableTreeHolder serves all
 * rows, so its fields hold the views of whichever row was bound last.
 */
package com.melvelin.knowledgemining;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.util.List;

public final class SelectableTreeAdapter extends BaseExpandableListAdapter {

	Context context;
	List items;
	SlidingMenu slidingMenu;
	/**
	 * Broadcast action sent on every toggle; KnowledgeTreeAdapter declares the same string.
	 */
	String action = "com.example.action.chageselect";
	
	SelectableTreeHolder holder = new SelectableTreeHolder(this);
	
	/**
	 * Replaced by SelectClickListener on each tap.
	 */
	Intent intent;

	public SelectableTreeAdapter(final Context context,
			List items, SlidingMenu slidingMenu) {
		this.context = context;
		this.items = items;
		this.slidingMenu = slidingMenu;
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
		
		// Recycled rows are reused; new ones are inflated without a parent.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_knowledge_child, null);
		}
		
		final SelectableItem item = (SelectableItem) ((KnowledgeGroup) items.get(groupPosition)).children
				.get(childPosition);
		
		holder.childLayout = (LinearLayout) v.findViewById(R.id.knowChildLayout);
		holder.content = (TextView) v.findViewById(R.id.inner_title);
		holder.content.setText(((SelectableItem) ((KnowledgeGroup) items.get(groupPosition)).children
				.get(childPosition)).name);
		
		holder.childSelectImage = (ImageView) v.findViewById(R.id.selectImg);
		// The image follows the stored flag, so rebinding a recycled row shows the right state.
		if(item.selected){
			holder.childSelectImage.setImageResource(R.drawable.xuanzhonghou);
		}else{
			holder.childSelectImage.setImageResource(R.drawable.xuanzhongqian);
		}
		
		// A fresh listener per bind ties the tap to this row's positions and item.
		holder.childLayout.setOnClickListener(new SelectClickListener(this, item, groupPosition, childPosition));
		
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null children list counts as zero children.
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
			v = inflater.inflate(R.layout.item_knowledge_parent, null);
		}
		
		holder.title = (TextView) v.findViewById(R.id.inner_title);
		
		holder.groupSelectImage = (ImageView) v.findViewById(R.id.selectImg);
		
		holder.groupLayout = (LinearLayout) v.findViewById(R.id.knowParentLayout);
		
		// Groups show the empty image whatever their children's selection.
		holder.groupSelectImage.setImageResource(R.drawable.ic_select_empty);
		holder.title.setText(((KnowledgeGroup) items.get(groupPosition)).name);
						
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Children are not selectable; the listener on the child layout handles taps.
		return false;
	}

}
