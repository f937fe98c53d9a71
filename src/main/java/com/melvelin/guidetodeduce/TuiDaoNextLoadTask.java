/*
 * Fetches the next page of results in the background into the fragment's loadedItems. When
 * anything was loaded, it appends that page to the shown results and refreshes the adapter. It
 * must run after the first load has set results and resultAdapter, since it uses both. In every
 * case it calls the fragment's stopLoading and dismisses the loading dialog.
 */
package com.melvelin.guidetodeduce;

import android.os.AsyncTask;

import com.melvelin.knowledgemining.ToastUtil;

final class TuiDaoNextLoadTask extends AsyncTask
{
	final TuiDaoTwoFragment fragment;
	
	TuiDaoNextLoadTask(final TuiDaoTwoFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground(final Object[] array) {
		this.fragment.loadedItems.addAll(this.fragment.dataManager.searchPagesByClass(new String[] { this.fragment.category.key }, this.fragment.keywords, this.fragment.page, this.fragment.pageSize));
		return this.fragment.loadedItems;
	}
	
	@Override
	protected final void onPostExecute(final Object o) {
		super.onPostExecute(o);
		if (this.fragment.loadedItems == null || this.fragment.loadedItems.size() <= 0) {
			ToastUtil.showToast(this.fragment, "已经到最后一条啦！！");
		}
		else {
			// As in the first load, the page advances only when rows arrived.
			this.fragment.page++;
			this.fragment.results.addAll(this.fragment.loadedItems);
			this.fragment.resultAdapter.notifyDataSetChanged();
		}
		TuiDaoTwoFragment.stopLoading(this.fragment);
		this.fragment.loadingDialog.dismiss();
	}
}
