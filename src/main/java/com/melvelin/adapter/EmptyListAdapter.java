/*
 * Fills a ListView with a single placeholder row saying that no data was found, so the list shows
 * a message instead of staying blank.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 空列表适配器
 */
public final class EmptyListAdapter extends BaseAdapter {
	/**
	 * 所附加上下文
	 */
	private Context context;
	
	/**
	 * 所附加列表
	 */
	private ListView listView;
	
	/**
	 * 空列表构造函数
	 * @param context 上下文
	 * @param listView 附加到列表
	 */
	public EmptyListAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * 将空白栏设为1条
	 */
	@Override
	public int getCount() {
		return 1;
	}

	/**
	 * 此空列表无内容项
	 */
	@Override
	public Object getItem(int i) {
		return null;
	}

	/**
	 * 空列表无内容项ID，仅实现
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 实例化空白栏
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A new TextView is built on every call, and any recycled view passed in is ignored.
		TextView textView = new TextView(context);
		textView.setText("暂无数据，重新查询或换个关键字试试！");
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.rgb(178, 178, 178));
		// The row takes the list's current height, so the message is centred within the whole
		// list. Before the list has been laid out, that height is 0.
		textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listView.getHeight()));
		textView.setFocusable(true);
		return textView;
	}
}
