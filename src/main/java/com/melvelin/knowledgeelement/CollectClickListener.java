/*
 * Toggles the favourite state of the page shown in KnowledgeEleFirFragment, choosing insert or
 * delete from the fragment's shoucang flag after stopping the pop-up menu's animation.
 */
package com.melvelin.knowledgeelement;

import android.view.View;

final class CollectClickListener implements android.view.View.OnClickListener {
	final KnowledgeEleFirFragment fragment;

	CollectClickListener(KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		KnowledgeEleFirFragment.popMenuLayout.clearAnimation();
		if (fragment.shoucang == false) {
			fragment.insertCollection();
		} else {
			fragment.deleteCollection();
		}
	}
}
