/*
 * Dialog button listener that opens PayPageActivity for the current book. It passes the activity's
 * menuName, price and menuId as the "bookname", "bookcost" and "menuid" extras. The values are
 * read at click time, so later changes to those fields are what gets sent.
 */
package com.melvelin.medicinebook;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class ClassifyPayDialogListener implements DialogInterface.OnClickListener {
    final ClassifyAndPageActivity classifyActivity;

    ClassifyPayDialogListener(ClassifyAndPageActivity activity) {
        this.classifyActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setClass(this.classifyActivity, PayPageActivity.class);
        intent.putExtra("bookname", this.classifyActivity.menuName);
        intent.putExtra("bookcost", this.classifyActivity.price);
        intent.putExtra("menuid", this.classifyActivity.menuId);
        this.classifyActivity.startActivity(intent);
    }
}
