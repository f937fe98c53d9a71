/*
 * Click handler set on the root view of the share popup, so a click on the popup's background area
 * outside its buttons closes the window.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

final class DismissOutsideListener implements View.OnClickListener{

	ShareDialogListener parent;
	PopupWindow popupWindow;
	
	DismissOutsideListener(ShareDialogListener _parent, PopupWindow _popupWindow){
		this.parent = _parent;
		this.popupWindow = _popupWindow;
	}
	
	@Override
	public void onClick(View arg0) {

		popupWindow.dismiss();
	
	}

}
