/*
 * Handles the negative button of a dialog in KnowledgeClassifyActivity by dismissing it. The
 * stored activity is not used.
 */
package com.melvelin.medicinebook;

import android.content.DialogInterface;

final class KnowledgeCancelListener implements DialogInterface.OnClickListener {
    final KnowledgeClassifyActivity activity;

    KnowledgeCancelListener(final KnowledgeClassifyActivity knowledgeClassifyActivity) {
        this.activity = knowledgeClassifyActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
