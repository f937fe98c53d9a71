/*
 * Keeps the search button's text in step with the input, and TuiDaoFirFragment reads that text as
 * its mode. Any edit sets "添加", and an edit that leaves the text empty sets "推导" immediately
 * after.
 */
package com.melvelin.guidetodeduce;

import android.text.Editable;
import android.text.TextWatcher;

final class TuiDaoSearchWatcher implements TextWatcher {

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.toString().equals("")) {
			fragment.searchButton.setText("推导");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.searchButton.setText("添加");
	}

	TuiDaoSearchWatcher(TuiDaoFirFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// 所访问的父容器Fragment
	final TuiDaoFirFragment fragment;
}
