/*
 * Loads the class list from the fragment's dataHelper off the main thread and stores it in
 * rangeList, then binds a new TuiDaoRangeAdapter to rangeListView; a null list shows a failure
 * toast instead.
 */
package com.melvelin.pharmace;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvelin.guidetodeduce.TuiDaoRangeAdapter;

import java.util.List;

final class SymptomsRangeLoadTask extends AsyncTask {
    final SymptomsOfSelfRightFragment fragment;

    SymptomsRangeLoadTask(SymptomsOfSelfRightFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] params) {
        fragment.rangeList = fragment.dataHelper.getClasses();
        return fragment.rangeList;
    }

    protected final void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
	if(list != null && list.size() >= 0) {
	    // The adapter wraps fragment.rangeList, the same list doInBackground returned, and
	    // replaces any earlier adapter.
	    fragment.adapter = new TuiDaoRangeAdapter(fragment.context, fragment.rangeList);
	    fragment.rangeListView.setAdapter(fragment.adapter);
	    fragment.adapter.notifyDataSetChanged();
	    return;
	}
	Toast.makeText(fragment.context, "\u83B7\u53D6\u63A8\u5BFC\u8303\u56F4\u6570\u636E\u5931\u8D25!", Toast.LENGTH_SHORT).show();
    }
}
