/*
 * Click handler that closes the PopupWindow handed to its constructor whenever the view it is
 * attached to is clicked.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

final class CancelPopupListener implements View.OnClickListener{

	CommunityCommentActivity activity;
	
	CancelPopupListener(CommunityCommentActivity _activity, PopupWindow _popupWindow){
		this.activity = _activity;
		this.window = _popupWindow;
	}

	PopupWindow window;
	
	@Override
	public void onClick(View v) {
		window.dismiss();		
	}
	

}
