/*
 * Loads deduction results on a worker thread and shows them in the activity's result list.
 * doInBackground hands the first HashMap to activity.queryResults. onPostExecute wraps the list in
 * a MenuNameListAdapter, adding one placeholder row under "U_MENU_NAME" when the list is empty,
 * and then dismisses the loading dialog.
 */
package com.melvelin.symptominfer;

import android.os.AsyncTask;

import com.melvelin.adapter.MenuNameListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class DeduceResultLoadTask extends AsyncTask {
	final DeduceResultActivity activity;

	DeduceResultLoadTask(DeduceResultActivity deduceResultActivity) {
		super();
		activity = deduceResultActivity;
	}

	/**
	 * Only params[0] is used. Any exception is printed and becomes null, and onPostExecute reads
	 * null as "leave the list as it is".
	 */
	private List fetchResults(HashMap... params) {
		
		List result =  new ArrayList();
		try {
			result = activity.queryResults(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchResults((HashMap[]) params);
	}

	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		// When the query failed, adapter setup is skipped, so whatever adapter the list already
		// had stays on screen.
		if (list != null) {
			// An empty result gets a single message row instead of a blank list, so the list
			// returned by queryResults must accept add.
			if(list.size()==0){
				HashMap map = new HashMap();
				map.put("U_MENU_NAME", "无推导结果！！！");
				list.add(map);
			}
			MenuNameListAdapter adapter = new MenuNameListAdapter(activity,
					list, (byte) 0);
			adapter.notifyDataSetChanged();
			activity.resultList.setAdapter(adapter);
			
		}
		// Reached for null, empty and filled results alike, so the loading dialog closes in each
		// case.
		activity.loadingDialog.dismiss();
	}
}
