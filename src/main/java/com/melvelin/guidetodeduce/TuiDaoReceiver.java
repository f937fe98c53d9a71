/*
 * Routes the fragment's two broadcasts. A category chosen in the side menu is stored on the
 * fragment (even when null); when it has a key, the symptoms are reloaded for that key and the
 * search box is cleared. A symptom sent with a status sets that symptom's selected flag, and the
 * chosen grid is redrawn.
 */
package com.melvelin.guidetodeduce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TuiDaoReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(fragment.classRangeAction)) {
			fragment.selectedCategory = (TuiDaoRangeItem) intent.getSerializableExtra("select");
			if (fragment.selectedCategory != null && fragment.selectedCategory.key != null) {
				TuiDaoFirFragment.requestKeywords(fragment, fragment.selectedCategory.key);
				fragment.searchInput.setText("");
			}
		} else if (action.equals(fragment.removeAction)) {
			// selectedKeyword must be set before setKeywordChecked runs, because that method
			// matches symptoms by its name.
			fragment.selectedKeyword = (DeduceItem) intent.getSerializableExtra("zztz");
			boolean status = intent.getBooleanExtra("status", false);
			fragment.setKeywordChecked(status);
		}
	}

	TuiDaoReceiver(TuiDaoFirFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// 所访问的父容器Fragment
	final TuiDaoFirFragment fragment;
}
