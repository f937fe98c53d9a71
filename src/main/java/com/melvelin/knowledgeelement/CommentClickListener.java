/*
 * Opens CommentActivity when the comment button is tapped, passing the fragment's page name as the
 * "knowledgeName" extra.
 */
package com.melvelin.knowledgeelement;

import android.content.Intent;
import android.view.View;

final class CommentClickListener implements android.view.View.OnClickListener {
	final KnowledgeEleFirFragment fragment;

	CommentClickListener(KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				CommentActivity.class);
		intent.putExtra("knowledgeName", fragment.knowledgeName);
		fragment.startActivity(intent);
	}
}
