/*
 * Reloads the fragment's current web page when the attached view is clicked.
 */
package com.melvelin.knowledgeelement;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	final KnowledgeEleFirFragment fragment;
	
	ReloadClickListener(final KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		fragment.webKnowledge.reload();
	}
	
}
