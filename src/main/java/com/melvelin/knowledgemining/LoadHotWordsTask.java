/*
 * The main-thread step empties currentItems, refills it, builds a new RecordListAdapter, resets
 * offset and count to zero and lays out the grid, then dismisses the loading dialog.
 */
package com.melvelin.knowledgemining;

import android.os.AsyncTask;

import com.melvelin.adapter.RecordListAdapter;

import java.util.List;

/**
 * Loads the hot words off the main thread and shows at most the first 20.
 */
final class LoadHotWordsTask extends AsyncTask {

	final KnowledgeFirFragment fragment;							
	
	LoadHotWordsTask(KnowledgeFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		fragment.hotWords = fragment.dataHelper.getHotwordType5();
		return fragment.hotWords;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		List items = (List) result;
		System.out.println("result=="+result);
		fragment.currentItems.clear();
		// The old adapter is notified right after clearing so its view stops reading the removed
		// items.
		if(fragment.hotWordAdapter != null) fragment.hotWordAdapter.notifyDataSetChanged();
		
		if(items != null && (items.size() > 0)){
			// 最多取前20条
			if(items.size() > 19){
				for(int i=0; i < 20; i++){
					fragment.currentItems.add(items.get(i));
				}
			}else{
				for(int i=0; i < items.size(); i++){
					fragment.currentItems.add(items.get(i));
				}
			}
			
			fragment.hotWordAdapter = new RecordListAdapter(fragment.context, fragment.currentItems); 
			fragment.offset = 0;
			fragment.count = 0;
			fragment.layoutGrid();
		}
		
		fragment.loadingDialog.dismiss();
	}
	
}
