/*
 * On a selection-change broadcast, replaces the right fragment's groups with the list in "msg" and
 * notifies its adapter; other actions are ignored.
 */
package com.melvelin.knowledgemining;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class RightFragmentReceiver extends BroadcastReceiver {

	final KnowledgeRightFragment fragment;
	
	RightFragmentReceiver(KnowledgeRightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		final String action = intent.getAction();
		
		// Actions are compared as strings, so the fragment's selectAction must match the sender's.
		if(action.equals(this.fragment.selectAction)){
			// 子分类选中或者取消，更新数据源
			this.fragment.groups = (List) intent.getSerializableExtra("msg");
			this.fragment.adapter.notifyDataSetChanged();
		}
	}

}
