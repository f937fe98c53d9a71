/*
 * Fetches the first page of drug results for fragment.sourceList in the background, replacing
 * resultList, then binds it to resultListView or shows a toast when nothing was found; the
 * progress dialog is dismissed either way.
 */
package com.melvelin.pharmace;

import android.os.AsyncTask;

import com.melvelin.guidetodeduce.TuiDaoResultAdapter;
import com.melvelin.knowledgemining.ToastUtil;

final class SymptomsResultLoadTask extends AsyncTask {
    final SymptomsOfSelfResultFragment fragment;

    SymptomsResultLoadTask(SymptomsOfSelfResultFragment fragment) {
	this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] params) {
        fragment.resultList = fragment.dataHelper.searchDrugPages(fragment.sourceList, fragment.pageIndex, fragment.pageSize);
	return fragment.resultList;
    }

    protected final void onPostExecute(Object result) {
	super.onPostExecute(result);
	if(fragment.resultList != null && fragment.resultList.size() > 0) {
	    // pageIndex advances only when a page arrived, so if it was 1 the next load asks for page
	    // 2, while an empty search leaves it unchanged.
	    fragment.pageIndex = 1 + fragment.pageIndex;
	    fragment.adapter = new TuiDaoResultAdapter(fragment, fragment.resultList);
	    fragment.resultListView.setAdapter(fragment.adapter);
	    fragment.adapter.notifyDataSetChanged();
	} else {
	    ToastUtil.showToast(fragment, "\u62B1\u6B49\uFF0C\u6CA1\u6709\u627E\u5230\u63A8\u5BFC\u7ED3\u679C\uFF01");
        }
	fragment.progressDialog.dismiss();
    }
}
