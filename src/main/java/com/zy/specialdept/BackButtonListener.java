/*
 * Finishes the DeptNavBookActivity it was built with on any click, closing that page; onCreate
 * attaches it to the back button.
 */
package com.zy.specialdept;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {


    BackButtonListener(DeptNavBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final DeptNavBookActivity activity;
}
