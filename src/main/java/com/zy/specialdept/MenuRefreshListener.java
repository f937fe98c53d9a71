/*
 * Pull-to-refresh callback for the menu list; each refresh reruns loadMenu, which clears and
 * refetches menuItems.
 */
package com.zy.specialdept;

import com.melvelin.medicalapp.OnRefreshListener;

final class MenuRefreshListener implements OnRefreshListener {


    MenuRefreshListener(DeptNavBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadMenu();
    }

    final DeptNavBookActivity activity;
}
