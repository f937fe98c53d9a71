/*
 * Opens WebViewActivity for a tapped row in the related case list, passing the case name under the
 * PageName extra.
 */
package com.melvelin.knowledgeelement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.melvelin.binglihui.CaseItem;

//相关案例列表中的列表项点击事件
final class CorrelationCaseClickListener implements OnItemClickListener
{
	
	final CorrelationCaseFragment fragment;
	
	CorrelationCaseClickListener(CorrelationCaseFragment fragment_){
		fragment = fragment_;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(fragment.context, WebViewActivity.class);
		// The row id, cast to int, indexes fragment.list, so ids must equal list positions; an id
		// beyond the list throws IndexOutOfBoundsException.
		intent.putExtra("PageName", ((CaseItem)fragment.list.get((int)id)).getName());	
        fragment.context.startActivity(intent);
	}
}
