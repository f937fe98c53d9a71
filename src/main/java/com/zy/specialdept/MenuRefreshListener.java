package com.zy.specialdept;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Pull-to-refresh reloads the whole menu through loadMenu.
 */
final class MenuRefreshListener implements OnCompleteListener {


    MenuRefreshListener(DeptNavBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.loadMenu();
    }

    final DeptNavBookActivity activity;
}
