/*
 * Finishes its DeptNavBookActivity on any click; onCreate attaches it to the back-image view,
 * which is hidden along with the button when "noback" is set.
 */
package com.zy.specialdept;

import android.view.View;

final class BackImageListener implements View.OnClickListener {


    BackImageListener(DeptNavBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final DeptNavBookActivity activity;
}
