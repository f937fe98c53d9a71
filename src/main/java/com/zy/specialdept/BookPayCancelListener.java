/*
 * Cancel-button handler for the symptom-inference free-use prompt; its click does nothing, and the
 * dialog closes by itself.
 */
package com.zy.specialdept;

import android.content.DialogInterface;

final class BookPayCancelListener implements DialogInterface.OnClickListener {


    BookPayCancelListener(DeptNavBookActivity deptnavbookactivity) {
        activity = deptnavbookactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }

    final DeptNavBookActivity activity;
}
