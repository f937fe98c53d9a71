/*
 * Pay-button handler for the medical-tool free-use prompt. It opens PayPageActivity with the
 * activity's menuName, menuPrice and menuId under bookname, bookcost and menuid, the same keys the
 * symptom prompt uses. The values are read at click time.
 */
package com.zy.specialdept;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class MedToolPayConfirmListener implements DialogInterface.OnClickListener {


    MedToolPayConfirmListener(DeptNavBookActivity deptnavbookactivity) {
        activity = deptnavbookactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        intent.setClass(activity, PayPageActivity.class);
        intent.putExtra("bookname", activity.menuName);
        intent.putExtra("bookcost", activity.menuPrice);
        intent.putExtra("menuid", activity.menuId);
        activity.startActivity(intent);
    }

    final DeptNavBookActivity activity;
}
