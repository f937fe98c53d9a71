/*
 * Pay-button handler for the symptom-inference free-use prompt. It opens PayPageActivity and
 * passes the activity's menuName, menuPrice and menuId as bookname, bookcost and menuid. The
 * values are read at click time, so they are whatever onCreate took from the intent.
 */
package com.zy.specialdept;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class BookPayConfirmListener implements DialogInterface.OnClickListener {


    BookPayConfirmListener(DeptNavBookActivity deptnavbookactivity) {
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
