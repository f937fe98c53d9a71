/*
 * Opens WebViewActivity for a tapped row in the series case list, passing the case name under the
 * PageName extra.
 */
package com.melvelin.knowledgeelement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.melvelin.binglihui.CaseItem;

//系列案例的列表项点击事件
final class CaseNextClickListener implements OnItemClickListener
{
	
	final CorrelationCaseNextActivity activity;
	
	CaseNextClickListener(CorrelationCaseNextActivity activity_){
		activity = activity_;	
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(activity.context, WebViewActivity.class);
		// The row id, cast to int, is the index into activity.items, so ids must match list
		// positions; an id past the end throws IndexOutOfBoundsException.
		intent.putExtra("PageName", ((CaseItem)activity.items.get((int)id)).getName());	
        activity.context.startActivity(intent);
	}
}
