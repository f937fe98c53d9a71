/*
 * Dialog button listener whose click does nothing; the stored activity reference is kept but never
 * read by this class.
 */
package com.melvelin.medicinebook;

import android.content.DialogInterface;

final class ClassifyNoopDialogListener implements DialogInterface.OnClickListener {
    final ClassifyAndPageActivity classifyActivity;

    ClassifyNoopDialogListener(ClassifyAndPageActivity activity) {
        this.classifyActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
