/*
 * Toggles the praise state of one note in the community list. The click sends the matching request
 * through the adapter, changes the local count and flag at once without waiting for the server,
 * then redraws the list while keeping its scroll position.
 */
package com.melvelin.binglihui;

import android.view.View;

final class PraiseClickListener implements View.OnClickListener{

	CommunityAdapter adapter;
	int pos;
	NoteItem item;
	
	PraiseClickListener(CommunityAdapter _adapter, int position, NoteItem _item){
		this.adapter = _adapter;
		this.pos = position;
		this.item = _item;
	}
	
	@Override
	public void onClick(View arg0) {
		adapter.selectedPosition = pos;
		// The branch uses the item captured at bind time, while the updates below act on the list
		// entry at pos.
		if (item.praised) {
			// 已赞
			adapter.submitPraise(((NoteItem) adapter.list.get(adapter.selectedPosition)).noteId, 2);
			((NoteItem) adapter.list.get(adapter.selectedPosition)).praiseCount = String.valueOf(Integer.valueOf(((NoteItem) adapter.list.get(adapter.selectedPosition)).praiseCount) - 1);
			((NoteItem) adapter.list.get(adapter.selectedPosition)).praised = false;
		} else {
			// 未赞
			adapter.submitPraise(((NoteItem) adapter.list.get(adapter.selectedPosition)).noteId, 1);
			((NoteItem) adapter.list.get(adapter.selectedPosition)).praiseCount = String.valueOf(Integer.valueOf(((NoteItem) adapter.list.get(adapter.selectedPosition)).praiseCount) + 1);
			((NoteItem) adapter.list.get(adapter.selectedPosition)).praised = true;
		}
		// refresh triggers notifyDataSetChanged; reading the first visible row and its top offset,
		// then setting them back, keeps the list from jumping after the redraw.
		adapter.refresh(adapter.context, adapter.list, adapter.listView);
		int position = adapter.listView.getFirstVisiblePosition();
		View v = adapter.listView.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		adapter.listView.setSelectionFromTop(position, top);
	}
}
