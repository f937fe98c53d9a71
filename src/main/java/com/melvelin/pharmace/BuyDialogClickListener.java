/*
 * Handles a purchase dialog button: it dismisses the dialog and opens PayPageActivity, passing the
 * name given at construction along with the activity's cost and menu id.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class BuyDialogClickListener implements DialogInterface.OnClickListener {
    final YaoPinActivity activity;

    final String bookName;

    BuyDialogClickListener(YaoPinActivity activity2, String bookName2) {
        activity = activity2;
        bookName = bookName2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
	dialoginterface.dismiss();
        Intent intent = new Intent(activity, PayPageActivity.class);
	intent.putExtra("bookname", bookName);
	// bookCost and menuId are read from the activity at click time, not stored when the listener
	// is built.
	intent.putExtra("bookcost", activity.bookCost);
	intent.putExtra("menuid", activity.menuId);
        activity.startActivity(intent);
    }
}
