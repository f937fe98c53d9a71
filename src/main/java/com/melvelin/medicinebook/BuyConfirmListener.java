/*
 * Handles the positive button of the purchase dialog. It closes the dialog and opens
 * PayPageActivity, passing the activity's shown title, price and menu id as extras.
 */
package com.melvelin.medicinebook;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class BuyConfirmListener implements DialogInterface.OnClickListener {
    final ClassifyItemClickListener parent;

    BuyConfirmListener(final ClassifyItemClickListener classifyItemClickListener) {
        this.parent = classifyItemClickListener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        final Intent intent = new Intent(this.parent.activity, PayPageActivity.class);
        // getText() returns a CharSequence, so this extra is stored as a CharSequence rather than
        // a String. Price and menuId were already checked non-empty before the dialog appeared.
        intent.putExtra("bookname", this.parent.activity.titleView.getText());
        intent.putExtra("bookcost", this.parent.activity.price);
        intent.putExtra("menuid", this.parent.activity.menuId);
        this.parent.activity.startActivity(intent);
    }
}
