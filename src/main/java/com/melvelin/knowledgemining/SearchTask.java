/*
 * On a worker thread passes the keyword to KnowledgeFirFragment.addHistory, then on the main
 * thread opens a range search when any groups are selected, or a full search otherwise, and
 * dismisses the loading dialog.
 */
package com.melvelin.knowledgemining;

import android.os.AsyncTask;

import java.util.List;

// 搜索 异步任务
final class SearchTask extends AsyncTask {

	final KnowledgeFirFragment fragment;
	
	SearchTask(KnowledgeFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		KnowledgeFirFragment.addHistory(fragment, fragment.keyword);
		return fragment.selectGroup;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		List items = (List) result;
		if(items != null && (items.size() > 0)){
			fragment.openRangeSearch();
		}else{
			KnowledgeFirFragment.openSearchAll(fragment);
		}
		fragment.loadingDialog.dismiss();
	}

	
	
	
}
