/*
 * Handles broadcasts for the fragment. On the select-element action it stores the sent element
 * and, if that element is checked, loads its knowledge page into the web view, with the element id
 * after the "#".
 */
package com.melvelin.knowledgeelement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.URLEncoder;

final class KnowledgeElementReceiver extends BroadcastReceiver {

	final KnowledgeEleFirFragment fragment;
	
	KnowledgeElementReceiver(final KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (action.equals(fragment.selectElementAction)) {
			// The element arrives as a Serializable under the "msg" extra and is stored even when
			// it is unchecked.
			fragment.selectedElement = (KnowledgeElement) intent.getSerializableExtra("msg");
			if (fragment.selectedElement.checked) {
				// 获取url
		    	final String url = fragment.myapp.getServiceBaseUrl() + "Default.aspx?Page=" + 
		    			URLEncoder.encode(fragment.knowledgeName)+ 
		    			"&#" + URLEncoder.encode(fragment.selectedElement.eid);
				// Both values are URL-encoded, so a name with spaces or Chinese characters stays
				// one query value.
				fragment.webKnowledge.loadUrl(url);
			}
		} else if (action.equals("isEmpty")) {
			intent.getBooleanExtra("isEmpty", false);
		} 
	}

}
