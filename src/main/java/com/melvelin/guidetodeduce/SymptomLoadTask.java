/*
 * Loads one category's symptoms on a background thread, then shows at most the first 20 in the
 * fragment's hot-word grid. doInBackground replaces allSymptoms. onPostExecute runs on the UI
 * thread: it resets shownSymptoms and paging, builds a new hotWordAdapter and redraws both grids.
 * It dismisses the loading dialog that loadKeywords showed, whether or not any symptoms came back.
 */
package com.melvelin.guidetodeduce;

import android.os.AsyncTask;

import com.melvelin.adapter.DeduceListAdapter;
import com.melvelin.knowledgemining.ToastUtil;

import java.util.List;

final class SymptomLoadTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs off the UI thread; it replaces allSymptoms directly and returns the same list.
		fragment.allSymptoms = fragment.dataManager.getSymptomsByClass(query);
		return fragment.allSymptoms;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is the fragment's allSymptoms list itself, so shownSymptoms holds the same
		// item objects, and a selected flag set on one is also seen in allSymptoms.
		List list = (List) result;
		super.onPostExecute(list);
		System.out.println("result==" + list);
		// Symptoms picked under the previous category are dropped here, even when the new query
		// returns nothing.
		fragment.shownSymptoms.clear();
		if (fragment.hotWordAdapter != null) {
			fragment.hotWordAdapter.notifyDataSetChanged();
		}
		if (list != null && list.size() > 0) {
			// More than 19 means at least 20: 35 symptoms give indexes 0–19, and 12 symptoms give
			// all 12.
			if (list.size() > 19) {
				for (int i = 0; i < 20; i++) {
					fragment.shownSymptoms.add(list.get(i));
				}
			} else {
				for (int i = 0; i < list.size(); i++) {
					fragment.shownSymptoms.add(list.get(i));
				}
			}
			fragment.hotWordAdapter = new DeduceListAdapter(fragment.context, fragment.shownSymptoms);
			// pageOffset is zeroed, and refreshHotWordGrid then adds the number of cells it drew,
			// so the next "update" page starts at 20 (or at the list size when the list is
			// shorter).
			fragment.pageStart = 0;
			fragment.pageOffset = 0;
			fragment.refreshHotWordGrid();
			// Redrawn so symptoms picked under the previous category leave the chosen grid.
			fragment.refreshSelectedGrid();
		} else {
			ToastUtil.showToast(fragment.context, "不存在症状，请选择其他分类!");
		}
		fragment.loadingDialog.dismiss();
	}

	SymptomLoadTask(TuiDaoFirFragment fragment, String query) {
		super();
		this.fragment = fragment;
		this.query = query;
	}

	// 所访问的父容器Fragment
	final TuiDaoFirFragment fragment;
	// 查询
	final String query;
}
