/*
 * List adapter for the chosen symptoms. Each row is a text label showing a DeduceItem name, and
 * tapping the label broadcasts actionName through SymptomsSelectClickListener. Row views are
 * recycled, with a SymptomsSelectHolder stored in each view's tag.
 */
package com.melvelin.pharmace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.guidetodeduce.DeduceItem;
import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

final class SymptomsSelectAdapter extends BaseAdapter
{
	Context context;
	private List items;
	private LayoutInflater inflater;
	/**
	 * The click listener reads this field as the action of the intent it broadcasts.
	 */
	String actionName = "com.example.action.tuidaoremovezztz";
	final SymptomsOfSelf symptomsActivity;

	public SymptomsSelectAdapter(SymptomsOfSelf activity, Context c, List d)
	{
		super();
		symptomsActivity = activity;
		context = c;
		items = d;
		
		// A null list is replaced by an empty one, and items is set only here, so getCount and
		// getView never see null.
		if (items == null)
		{
			items = new ArrayList();
		}
		inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		if (items == null && items.size() <= 0)
		{
			return 0;
		}
		return items.size();
	}

	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}
	

	public View getView(int position, View view, ViewGroup parent)
	{
		 SymptomsSelectHolder holder;
				
		if (view == null)
		{
			view = inflater.inflate(R.layout.item_tuidao_zztz_select, null);
			holder = new SymptomsSelectHolder(this);

			holder.label = (TextView) view.findViewById(R.id.tv_selected);
			view.setTag(holder);
		}
		else
		{
			holder = (SymptomsSelectHolder) view.getTag();
		}
		
		// Each element must be a DeduceItem, otherwise this cast throws.
		DeduceItem item = (DeduceItem) items.get(position);
		holder.label.setText(item.name);
		// A new listener is attached on every bind, so a recycled view always sends the item that
		// is now at its position.
		holder.label.setOnClickListener(new SymptomsSelectClickListener(this, item));
		
		return view;
	}

	

}
