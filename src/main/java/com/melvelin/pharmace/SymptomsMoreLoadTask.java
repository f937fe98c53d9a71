package com.melvelin.pharmace;

import android.os.AsyncTask;

import com.melvelin.knowledgemining.ToastUtil;

final class SymptomsMoreLoadTask extends AsyncTask {
    final SymptomsOfSelfResultFragment fragment;

    SymptomsMoreLoadTask(SymptomsOfSelfResultFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] params) {
        // Appends the next page to dataList; searchDrugPages gives an empty list when none is left.
        fragment.dataList.addAll(fragment.dataHelper.searchDrugPages(fragment.sourceList, fragment.pageIndex, fragment.pageSize));
        return fragment.dataList;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if(fragment.dataList != null && fragment.dataList.size() > 0) {
            fragment.pageIndex = 1 + fragment.pageIndex;
            fragment.resultList.addAll(fragment.dataList);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(fragment, "\u5DF2\u7ECF\u5230\u6700\u540E\u4E00\u6761\u5566\uFF01\uFF01");
        }
        // stopLoad runs before the dialog is dismissed, whether or not anything loaded.
        SymptomsOfSelfResultFragment.stopLoad(fragment);
        fragment.progressDialog.dismiss();
    }
}
