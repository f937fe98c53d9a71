/*
 * Chooses by action: a selection change replaces the fragment's full group list, and a hot-word
 * broadcast stores the word and, when its status flag is true, searches the currently selected
 * groups.
 */
package com.melvelin.knowledgemining;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Keeps the first fragment's data in step with selection broadcasts and hot-word picks.
 */
final class FirFragmentReceiver extends BroadcastReceiver {

	final KnowledgeFirFragment fragment;
	
	FirFragmentReceiver(KnowledgeFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(action.equals(fragment.selectAction)){
			// 子分类选中或者取消，更新数据源
			fragment.allGroup = (List) intent.getSerializableExtra("msg");
		}else if(action.equals(fragment.hotWordAction)){
			fragment.searchText = (String) intent.getSerializableExtra("zztz");
			// A missing status extra counts as false, so only the text is stored and no search
			// starts.
			if(intent.getBooleanExtra("status", false)== true){
				fragment.keyword = fragment.searchText;
				fragment.selectGroup = KnowledgeFirFragment.filterSelected(fragment.allGroup);
				fragment.search();
			}
			
			
		}
	}

}
