/*
 * Opens SearchActivity when the search button is clicked, passing the extra type set to "icd".
 */
package com.tools.icd;

import android.content.Intent;
import android.view.View;

import com.melvelin.medicalapp.SearchActivity;

/**
 * 搜索按钮单击监听
 * 
 * 
 */
final class FirstSearchListener implements View.OnClickListener {
    final ICDFirstActivity activity;

	FirstSearchListener(ICDFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		intent.putExtra("type", "icd");
		activity.startActivity(intent);
	}
}
