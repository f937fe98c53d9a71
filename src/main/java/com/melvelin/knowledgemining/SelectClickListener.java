/*
 * Toggles the tapped child's selected flag in the adapter's items, swaps its check image, and
 * broadcasts the whole group list under "msg" with the adapter's action, so listeners for that
 * action receive the updated list.
 */
package com.melvelin.knowledgemining;

import android.content.Intent;
import android.view.View;

import com.melvelin.gccss_33.R;

import java.io.Serializable;

final class SelectClickListener implements View.OnClickListener {
	final SelectableItem item;
	final int groupPosition;
	final int childPosition;
	final SelectableTreeAdapter adapter;
	
	SelectClickListener(SelectableTreeAdapter adapter, SelectableItem item, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.item = item;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		adapter.intent = new Intent(adapter.action);
		// setPackage keeps the broadcast inside this app.
		adapter.intent.setPackage(adapter.context.getPackageName());
		// 点击切换选中状态
		if(item.selected){
			((SelectableItem) ((KnowledgeGroup) adapter.items.get(groupPosition)).children
					.get(childPosition)).selected = false;
			adapter.holder.childSelectImage.setImageResource(R.drawable.xuanzhongqian);
		}else{
			((SelectableItem) ((KnowledgeGroup) adapter.items.get(groupPosition)).children
					.get(childPosition)).selected = true;
			adapter.holder.childSelectImage.setImageResource(R.drawable.xuanzhonghou);
		}
		
		adapter.intent.putExtra("msg", (Serializable) adapter.items);
		adapter.context.sendBroadcast(adapter.intent);
		
	}

}
