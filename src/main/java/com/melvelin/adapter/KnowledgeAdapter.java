/*
 * Shows a list of plain text entries, one knowledgeitem row each, and reuses row views through a
 * KnowledgeHolder kept in the view tag.
 */
package com.melvelin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;

/**
 * 知识条目适配器
 */
public final class KnowledgeAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 内容集合
	 */
	private List items;

	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater;
	
	/**
	 * 构造函数
	 */
	public KnowledgeAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取显示列表数
	 */
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	/**
	 * 获取内容项
	 */
	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	/**
	 * 获取内容项ID，使用数组索引
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("ResourceAsColor")
	/**
	 * 构建视图
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		KnowledgeHolder holder;
		// A holder is created only together with a new view; a recycled view brings its holder
		// from the tag.
		if (view == null) {
			holder = new KnowledgeHolder(this);
			view = inflater.inflate(R.layout.knowledgeitem, null);
			holder.textView = (TextView) view.findViewById(R.id.lefttxtView);
			view.setTag(holder);
		} else {
			holder = (KnowledgeHolder) view.getTag();
		}
		// Each item is cast to CharSequence, so the list must hold strings or other text.
		holder.textView.setText((CharSequence) items.get(i));
		return view;
	}
}
