/*
 * Handles the pay button of a dialog in KnowledgeClassifyActivity. It closes the dialog and opens
 * PayPageActivity with the activity's knowledgeName, price and menuId as the book extras.
 */
package com.melvelin.medicinebook;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class KnowledgePayListener implements DialogInterface.OnClickListener {
    final KnowledgeClassifyActivity activity;

    KnowledgePayListener(final KnowledgeClassifyActivity knowledgeClassifyActivity) {
        super();
        this.activity = knowledgeClassifyActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        final Intent intent = new Intent(this.activity, PayPageActivity.class);
        intent.putExtra("bookname", this.activity.knowledgeName);
        intent.putExtra("bookcost", this.activity.price);
        intent.putExtra("menuid", this.activity.menuId);
        this.activity.startActivity(intent);
    }
}
