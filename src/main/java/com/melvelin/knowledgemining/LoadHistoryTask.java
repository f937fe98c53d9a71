/*
 * Fetches history items on a worker thread into the fragment's displayItems, then on the main
 * thread wraps them in a fresh SearchCacheAdapter set on the fragment's list.
 */
package com.melvelin.knowledgemining;

import android.os.AsyncTask;

import java.util.List;

final class LoadHistoryTask extends AsyncTask {

	final KnowledgeFirFragment fragment;
	
	LoadHistoryTask(KnowledgeFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		fragment.displayItems = fragment.dataHelper.getHistoryType5();
		return fragment.displayItems;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		List items = (List) result;
		// size() is never negative, so any non-null list, even an empty one, gets an adapter; only
		// null shows the toast.
		if(items != null && items.size() >= 0){
			fragment.historyAdapter = new SearchCacheAdapter(fragment.context, fragment.displayItems);
			fragment.listView.setAdapter(fragment.historyAdapter);
			fragment.historyAdapter.notifyDataSetChanged();
		}else{
			ToastUtil.showToast(fragment.context, "无搜索历史!");
		}
	}
	
	

}
