package com.melvelin.guidetodeduce;

import android.os.AsyncTask;

import com.melvelin.adapter.DeduceListAdapter;
import com.melvelin.knowledgemining.ToastUtil;

import java.util.List;

final class KnowledgeLoadTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs off the UI thread; it replaces allKnowledge directly and returns the same list.
		fragment.allKnowledge = fragment.dataManager.getSymptomsByClass(query);
		return fragment.allKnowledge;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List result_ = (List) result;
		super.onPostExecute(result_);
		System.out.println("result==" + result_);
		fragment.displayKnowledge.clear();
		if (fragment.resultAdapter != null) {
			fragment.resultAdapter.notifyDataSetChanged();
		}
		if (result_ != null && result_.size() > 0) {
			// The first page holds at most 20 items; fewer are shown as they are.
			if (result_.size() > 19) {
				for (int i = 0; i < 20; i++) {
					fragment.displayKnowledge.add(result_.get(i));
				}
			} else {
				for (int i = 0; i < result_.size(); i++) {
					fragment.displayKnowledge.add(result_.get(i));
				}
			}
			fragment.resultAdapter = new DeduceListAdapter(fragment.context, fragment.displayKnowledge);
			// The new query resets paging so "update" starts after the first page.
			fragment.pageStart = 0;
			fragment.pageOffset = 0;
			fragment.refreshResultGrid();
			fragment.refreshClassifyGrid();
		} else {
			ToastUtil.showToast(fragment.context, "不存在症状，请选择其他分类!");
		}
		// The dialog is dismissed on both the found and empty paths.
		fragment.loadingDialog.dismiss();
	}

	KnowledgeLoadTask(TuiDaoFirFragment fragment, String query) {
		super();
		this.fragment = fragment;
		this.query = query;
	}

	// 所访问的父容器Fragment
	final TuiDaoFirFragment fragment;
	// 查询
	final String query;
}
