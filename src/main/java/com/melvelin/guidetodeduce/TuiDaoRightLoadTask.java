/*
 * Loads the range categories in the background into the fragment's categories field. It then shows
 * them in the fragment's list through a new range adapter. A null result shows a failure toast
 * instead.
 */
package com.melvelin.guidetodeduce;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

final class TuiDaoRightLoadTask extends AsyncTask
{
	final TuiDaoRightFragment fragment;
	
	TuiDaoRightLoadTask(final TuiDaoRightFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground(final Object[] array) {
		this.fragment.categories = this.fragment.dataManager.getClasses();
		return this.fragment.categories;
	}
	
	@Override
	protected final void onPostExecute(final Object o) {
		final List list = (List)o;
		super.onPostExecute(list);
		if (list != null && list.size() >= 0) {
			// The adapter is given the fragment's categories field, which is the same list passed
			// in as o.
			this.fragment.adapter = new TuiDaoRangeAdapter(this.fragment.context, this.fragment.categories);
			this.fragment.listView.setAdapter(this.fragment.adapter);
			this.fragment.adapter.notifyDataSetChanged();
		}
		else {
			Toast.makeText(this.fragment.context, "获取推导范围数据失败!", Toast.LENGTH_SHORT).show();
		}
	}
}
