/*
 * Loads the first page of results in the background and, if anything came back, shows it through a
 * fresh result adapter on the fragment's list. The task reads the fragment's category key,
 * keywords, page and page size directly, and writes results, page and resultAdapter back into the
 * same fragment. The fragment's loading dialog is dismissed whether or not results were found.
 */
package com.melvelin.guidetodeduce;

import android.os.AsyncTask;

import com.melvelin.knowledgemining.ToastUtil;

final class TuiDaoFirstLoadTask extends AsyncTask
{
	final TuiDaoTwoFragment fragment;
	
	TuiDaoFirstLoadTask(final TuiDaoTwoFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground(final Object[] array) {
		this.fragment.results = this.fragment.dataManager.searchPagesByClass(new String[] { this.fragment.category.key }, this.fragment.keywords, this.fragment.page, this.fragment.pageSize);
		return this.fragment.results;
	}
	
	@Override
	protected final void onPostExecute(final Object o) {
		super.onPostExecute(o);
		if (this.fragment.results == null || this.fragment.results.size() <= 0) {
			ToastUtil.showToast(this.fragment, "推导结果为空！删除几个症状在试！");
		}
		else {
			// The page advances only after a non-empty result, so the next load asks for the
			// following page.
			this.fragment.page++;
			this.fragment.resultAdapter = new TuiDaoResultAdapter(this.fragment, this.fragment.results);
			this.fragment.resultList.setAdapter(this.fragment.resultAdapter);
			this.fragment.resultAdapter.notifyDataSetChanged();
		}
		this.fragment.loadingDialog.dismiss();
	}
}
