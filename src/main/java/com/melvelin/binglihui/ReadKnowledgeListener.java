/*
 * Opens the related-knowledge screen for one note in the community list, passing the note's
 * knowledge page and flags for this section and for sharing.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;

import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

final class ReadKnowledgeListener implements View.OnClickListener{

	int pos;
	CommunityAdapter adapter;

	ReadKnowledgeListener(CommunityAdapter _adapter, int position) {
		this.adapter = _adapter;
		this.pos = position;
	}

	@Override
	public void onClick(View v) {

		adapter.selectedPosition = pos;

		// Only reachable when knowledgePage is non-empty, since CommunityAdapter attaches this
		// listener only in that case.
		String knowledgePage = ((NoteItem) adapter.list.get(adapter.selectedPosition)).knowledgePage;
		Intent intent = new Intent(adapter.context, KnowLedgeEleMainActivity.class);
		intent.putExtra("knowledgepage", knowledgePage);
		// Takes the text before the first underscore, so "abc_12" gives "abc"; a page id with no
		// underscore makes substring throw StringIndexOutOfBoundsException.
		intent.putExtra("xiangguanzhinan", knowledgePage.substring(0, knowledgePage.indexOf("_")));
		//病例汇事件标记
		intent.putExtra("BingLihui", "BingLihui");
		//开启本页面分享功能
		intent.putExtra("canShare", true);
		adapter.context.startActivity(intent);
	
	}

}
