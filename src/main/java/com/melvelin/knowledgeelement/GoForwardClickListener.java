/*
 * Steps the fragment's web view forward one history entry when clicked, and does nothing when
 * there is no later page.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.webkit.WebSettings;

final class GoForwardClickListener implements View.OnClickListener {

	final KnowledgeEleFirFragment fragment;
	
	GoForwardClickListener(final KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		if (fragment.webKnowledge.canGoForward()) {
			// Cache-first mode is set before going forward, so the later page comes from cache
			// when a copy exists.
			fragment.webKnowledge.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			fragment.webKnowledge.goForward();
		}
	}
	
}
