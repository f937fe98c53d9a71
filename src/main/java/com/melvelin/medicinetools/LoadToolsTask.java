/*
 * Loads the tool list's rows off the main thread and then shows them. doInBackground fills the
 * activity's adapterItems and resultItems, either from the web service through fetchTools or, for
 * the frequent-tools category, from the lists loadCachedTools filled. onPostExecute builds a
 * KnowledgeAdapter from the returned names and binds the empty hint when there are none. It then
 * closes the loading dialog and the pull-to-refresh state that refresh opened.
 */
package com.melvelin.medicinetools;

import android.os.AsyncTask;
import android.util.Log;

import com.melvelin.adapter.KnowledgeAdapter;
import com.melvelin.gclass.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LoadToolsTask extends AsyncTask<HashMap, Void, List>
{
	final ToolsMedialByCateActivity activity;
	
	LoadToolsTask(ToolsMedialByCateActivity activity)
	{
		this.activity = activity;
	}
	
	private List loadTools(HashMap... params)
	{
		try {
			if (!this.activity.category.equals("\u5e38\u7528\u5de5\u5177")) {
				// fetchTools also replaces resultItems, so both lists come from the same reply.
				this.activity.adapterItems = this.activity.fetchTools(params[0]);
			}else {
				// Frequently used tools come from the local cache
				this.activity.adapterItems = new ArrayList(this.activity.cachedNames);
				Log.e("ss", String.valueOf(this.activity.adapterItems));
				this.activity.resultItems = this.activity.cachedItems;
				Log.e("ss222", String.valueOf(this.activity.resultItems));
			}
		}catch (Exception err) {
			// Both lists are emptied together, so the list shows its empty hint and a later tap
			// or delete finds the rows it shows.
			this.activity.adapterItems = new ArrayList();
			this.activity.resultItems = new ArrayList();
		}
		return this.activity.adapterItems;
	}
	
	@Override
	protected final List doInBackground(HashMap... params)
	{
		return loadTools(params);
	}
	
	@Override
	protected final void onPostExecute(List params)
	{
		super.onPostExecute(params);
		KnowledgeAdapter adapter = new KnowledgeAdapter(this.activity, params);
		adapter.notifyDataSetChanged();
		this.activity.listView.setAdapter(adapter);
		if ((params == null) || (params.size() == 0)) {
			AppHelper.bindAdapter(this.activity, this.activity.listView);
		}
		this.activity.progressDialog.dismiss();
		this.activity.listView.finishRefresh();
	}
}
