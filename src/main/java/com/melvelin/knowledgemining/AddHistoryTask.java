package com.melvelin.knowledgemining;

import android.os.AsyncTask;

/**
 * Saves a keyword to history, then reloads the history list when the save succeeds.
 */
final class AddHistoryTask extends AsyncTask {

	final String keyword;
	final KnowledgeFirFragment fragment;
	
	AddHistoryTask(KnowledgeFirFragment fragment, final String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fragment.dataHelper.saveHistoryItem(keyword);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Unboxing throws if the result is null.
		Boolean success = (Boolean) result;
		if(success){
			fragment.loadHistory();
		}else{
			ToastUtil.showToast(fragment.context, "新增搜索历史失败!");
		}
	}

	
	
	
}
