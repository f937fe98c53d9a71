/*
 * Click handler that closes the PopupWindow it was built with when its view is clicked.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

final class HidePopupListener implements View.OnClickListener{

	PopupWindow window;
	CommunityCommentActivity activity;
	
	HidePopupListener(CommunityCommentActivity _activity, PopupWindow _window){
		this.activity = _activity;
		this.window = _window;
	}
	
	@Override
	public void onClick(View arg0) {

		window.dismiss();
	
	}

}
