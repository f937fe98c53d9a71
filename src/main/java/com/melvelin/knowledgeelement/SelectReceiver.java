/*
 * Handles the element-selection broadcast for KnowledgeEleRightFragment by storing the selected
 * element and its group and child positions, then refreshing the checked flags and the list
 * adapter.
 */
package com.melvelin.knowledgeelement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelectReceiver extends BroadcastReceiver {
	final KnowledgeEleRightFragment fragment;

	SelectReceiver(KnowledgeEleRightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(fragment.actionName)) {
			fragment.selectedItem = (KnowledgeElement) intent
					.getSerializableExtra("msg");
			fragment.groupPosition = intent.getIntExtra("parent", 0);
			fragment.childPosition = intent.getIntExtra("child", 0);
			// 更新选择
			fragment.updateSelection(fragment.selectedItem);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
