/*
 * Click handler for the cancel entry of the share popup; it closes the popup without sharing
 * anything.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupListener implements View.OnClickListener{

	ShareDialogListener parent;
	PopupWindow popupWindow;
	
	DismissPopupListener(ShareDialogListener _parent, PopupWindow _popupWindow){
		this.parent = _parent;
		this.popupWindow = _popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();		
	}

}
