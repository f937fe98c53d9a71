/*
 * Steps the fragment's web view back one history entry when clicked, and does nothing when there
 * is no earlier page.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.webkit.WebSettings;

final class GoBackClickListener implements View.OnClickListener {

	final KnowledgeEleFirFragment fragment;
	
	GoBackClickListener(final KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) { 
		if (fragment.webKnowledge.canGoBack()) {
			// Cache-first mode is set before going back, so the earlier page comes from cache when
			// a copy exists.
			fragment.webKnowledge.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			fragment.webKnowledge.goBack();
		}
	}
	
}
