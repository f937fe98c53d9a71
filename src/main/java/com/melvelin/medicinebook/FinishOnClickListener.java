/*
 * Exit handler: clicking the attached view finishes the AppBookInfo activity given to the
 * constructor.
 */
package com.melvelin.medicinebook;

import android.view.View;

//退出
final class FinishOnClickListener implements View.OnClickListener {
    final AppBookInfo appBookInfo;

    FinishOnClickListener(AppBookInfo info) {
        this.appBookInfo = info;
    }

    @Override
    public final void onClick(View view) {
        this.appBookInfo.finish();
    }
}
