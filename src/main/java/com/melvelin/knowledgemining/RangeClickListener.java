/*
 * On a child-row tap, starts KnowledgeThreeActivity with the adapter's key and a range built from
 * group name and item name.
 */
package com.melvelin.knowledgemining;

import android.content.Intent;
import android.view.View;

final class RangeClickListener implements View.OnClickListener {

	final KnowledgeTreeAdapter adapter;
	final int position;
	final SelectableItem item;
	
	RangeClickListener(KnowledgeTreeAdapter adapter, int position, SelectableItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		adapter.intent = new Intent(adapter.context, KnowledgeThreeActivity.class);
		adapter.intent.putExtra("key", adapter.key);
		// 添加点击的值
		adapter.intent.putExtra("range", ((KnowledgeGroup) adapter.items.get(position)).name+"-"+item.name);
		adapter.context.startActivity(adapter.intent);
	}

}
