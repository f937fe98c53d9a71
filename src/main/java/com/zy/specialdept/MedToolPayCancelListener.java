/*
 * Cancel-button handler for the medical-tool free-use prompt; its click does nothing, and the
 * dialog closes by itself.
 */
package com.zy.specialdept;

import android.content.DialogInterface;

final class MedToolPayCancelListener implements DialogInterface.OnClickListener {


    MedToolPayCancelListener(DeptNavBookActivity deptnavbookactivity) {
        activity = deptnavbookactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }

    final DeptNavBookActivity activity;
}
