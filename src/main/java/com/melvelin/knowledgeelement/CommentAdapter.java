/*
 * Backs a list of comments: each row view inflates the pinglun_item layout once, caches its four
 * child views in a CommentViewHolder stored as the view's tag, and on reuse only rebinds. User
 * name, time and content come from the CommentItem at that position, while every row shows the
 * same built-in avatar drawable.
 */
package com.melvelin.knowledgeelement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;

public final class CommentAdapter extends BaseAdapter
{
	List items;
	
	LayoutInflater inflater;
	Context context;
	
	public CommentAdapter(Context context_, List data)
	{
		context = context_;
		items = data;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount()
	{
		// Equal to items.size(); an empty list gives 0.
		return (items.size() > 0) ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The position doubles as the row id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		CommentViewHolder holder;

		// A null convertView means the list has no recycled row to offer, so inflation and the
		// findViewById lookups run once per row view rather than on every bind.
		if(convertView == null)
		{
			holder = new CommentViewHolder(this);
			
			convertView = inflater.inflate(R.layout.pinglun_item, null);

			holder.userName = (TextView)convertView.findViewById(R.id.userName);
			holder.content = (TextView)convertView.findViewById(R.id.userNameContent);
			holder.time = (TextView)convertView.findViewById(R.id.userTime);
			holder.avatar = (ImageView)convertView.findViewById(R.id.iv_userImg);
			
			convertView.setTag(holder);
		}                                                                                                                            
		else
		{
			holder = (CommentViewHolder)convertView.getTag();
		}

		// items must hold CommentItem objects; any other type throws ClassCastException here.
		CommentItem item = (CommentItem)items.get(position);
		holder.userName.setText(item.userName);
		holder.time.setText(item.time);
		holder.content.setText(item.content);
		holder.avatar.setImageResource(R.drawable.touxiang);
		
		return convertView;
	}
}
